import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class JETERS
{
    // - FILTERING -
    
    private static String[] splitText(String text)
    {
        // --- NEED TAGS ---
        
        // This loop is for if we find nested <> tags. In the first iteration, it replaces the outermost and the ones
        // inside will be replaced in later iterations.
        boolean done = false;
        while(!done)
        {
            String prevText = new String(text);
            // Each pass rewrites every matched tag pair into TAG…TAG⇨…⇦GAT…GAT markers, and the
            // backreference makes the closing tag name equal the opening one. Because the opening
            // pattern excludes "/", closing tags never count as openers.
            text = Pattern.compile("<([^/>]+)>(.*?)<(/\\1)>", Pattern.DOTALL | Pattern.MULTILINE).matcher(text).replaceAll("TAG$1TAG⇨$2⇦GAT$1GAT");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // This loop goes through each marked <> tag and, one at a time, replaces every newline inside it with the
        // internal newline marker (≑), so the tag content is not split later.
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // Only one newline is replaced per pass, so a tag body with three newlines takes three
            // passes. A match never runs past the tag's own closing marker, but may pass the markers
            // of tags nested inside it.
            text = Pattern.compile("TAG([^>⇨⇦]+)TAG⇨((?:(?!⇦GAT\\1GAT).)*?)\n((?:(?!⇦GAT\\1GAT).)*?)⇦GAT\\1GAT", Pattern.DOTALL | Pattern.MULTILINE).matcher(text).replaceFirst("TAG$1TAG⇨$2≑$3⇦GAT$1GAT");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // This loop will finish off the work from before by replacing TAG and GAT with < and > and the ⇨ and ⇦ to
        // a pair of tags.
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // Markers whose name contains a newline or ">" are never restored here, since [^\n>⇨⇦]
            // rejects them.
            text = Pattern.compile("TAG([^\n>⇨⇦]+)TAG⇨(.*?)⇦GAT\\1GAT", Pattern.MULTILINE).matcher(text).replaceFirst("<$1>$2</$1>");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // --- NEED TEMPLATES ---
        
        // This loop is for if we find nested {{}} tags. In the first iteration, it replaces the outermost and the ones
        // inside will be replaced in later iterations.
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // The body [^\}] cannot contain "}", so the innermost {{…}} is marked first and its
            // enclosing braces match on a later pass.
            text = Pattern.compile("\\{\\{([^\\}]*?)\\}\\}", Pattern.DOTALL | Pattern.MULTILINE).matcher(text).replaceAll("TEMPLATE⇨$1⇦ETALPMET");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // This loop goes through each marked {{}} template and, one at a time, replaces every newline inside it with
        // the internal newline marker (≑), excluding the start and end tags.
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // Newlines become the plain marker ≑, as in the tag loop, so the line break comes back
            // unchanged once ≑ is turned back into a newline.
            text = Pattern.compile("TEMPLATE⇨([^⇦]*)\n([^⇦]*)⇦ETALPMET", Pattern.DOTALL | Pattern.MULTILINE).matcher(text).replaceFirst("TEMPLATE⇨$1≑$2⇦ETALPMET");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // Here, we finish off the work from before.
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // This only restores the braces. The ≑ markers stay until the split step at the end.
            text = Pattern.compile("TEMPLATE⇨(.*?)⇦ETALPMET", Pattern.DOTALL | Pattern.MULTILINE).matcher(text).replaceFirst("{{$1}}");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // --- NEED TO SPLIT EACH PARAGRAPH (AS TO AVOID FALSE POSITIVES) ---
        // We should split newlines unless the newline is inside a <> or {} tag or if it is preceded by an = or followed
        // by a * (don't split headings or bullet points, but split other list items).
        done = false;
        while(!done)
        {
            String prevText = new String(text);
            // The loop runs replaceAll again because adjacent newlines share a character, so one
            // pass skips every second break. For example, "a\n\nb" needs two passes.
            text = Pattern.compile("([^=])(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])", Pattern.MULTILINE).matcher(text).replaceAll("$1⇦※⇨$2");
            // A line break at the very start of a line has no preceding character for the first
            // pattern to use, so this second pattern handles it.
            text = Pattern.compile("^(?:\n|\r\n|\r|\u0085|\u2028|\u2029)([^*])", Pattern.MULTILINE).matcher(text).replaceAll("⇦※⇨$1");
            if(text.compareTo(prevText) == 0) done = true;
        }
        
        // After splitting, we turn every internal newline marker (≑) back into a real newline, and ⇦※⇨ becomes
        // the delimiter. We split the text and return.
        text = Pattern.compile("≑").matcher(text).replaceAll("\n");
        // Each ⇦※⇨ becomes one section boundary, and the newline it replaced is dropped. The
        // caller puts the newline back between sections.
        return Pattern.compile("⇦※⇨").split(text);
    }
    
    // - PERFORM REPLACEMENTS -
    
    private static String performReplacements(String text, JETERS_UI ui, JETERS_Replacer[] replacers)
    {
        // Create copies of variables to store the new text with all the desired correction, and later, a description of
        // what changes specifically were done.
        String textCopy = new String(text);
        String changesMade = new String("");
        
        // Let us carry out all replacements that we want. Store all the changes in changesMade.
        for(int i = 0; i < replacers.length; i++)
        {
            // Get results of replacer
            JETERS_ReplacementResults repResults = replacers[i].performReplacements(textCopy);
            
            // Store both the altered text and the string of changes made
            textCopy = repResults.correctedText;
            // Empty descriptions are skipped, so changesMade holds only the text from replacers
            // that reported a change.
            if(repResults.descriptionOfChanges.compareTo("") != 0) changesMade += repResults.descriptionOfChanges;
        }
        
        // Now, let the user confirm/reject the work that JETERS did. When they do, return the result.
        return ui.confirmChanges(text, textCopy, changesMade);
    }
    
    // - MAIN -
    
    public static void main(String[] args)
    {
        // Get the UI and ask user for wishes
        JETERS_UI UI = new JETERS_GUI();
        UI.presentHomeView();
        
        // If we actually got a text, we'll move on. Otherwise, just throw in the towel.
        String originalText = new JETERS_WikiLoader().receiveText(UI);
        // Both null and empty text stop the run before any splitting happens.
        if(originalText != null && originalText.compareTo("") != 0)
        {
            // Prepare to run replacements over all the original text: set the replacement policies.
            JETERS_Replacer[] replacers = new JETERS_Replacer[]{
                new ComillaReplacer()
            };
            
            // Split the text and go over the sections one by one.
            String[] sections = splitText(originalText);
            String modifiedText = new String();
            
            // Every section is confirmed on its own, in order, and the results are joined with
            // "\n" so that the line breaks removed by the split are restored.
            for(int s = 0; s < sections.length; s++)
            {
                // Get the corrected section (and add a newline if not last)
                sections[s] = performReplacements(sections[s], UI, replacers);
                modifiedText += sections[s];
                if(s < sections.length-1) modifiedText += "\n";
            }
            
            // Do a text box preview of the results.
            JFrame previewWindow = new JFrame("Result");
            JTextArea viewTextArea = new JTextArea(modifiedText, 0, 0);
            // Closing the preview ends the whole program.
            previewWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            previewWindow.add(new JScrollPane(viewTextArea));
            previewWindow.setSize(700, 550);
            previewWindow.setVisible(true);
        }
        else System.out.println("Could not receive text. Closing...");
    }
}
