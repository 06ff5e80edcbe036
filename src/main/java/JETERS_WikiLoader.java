import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class JETERS_WikiLoader extends JETERS_TextLoader
{

  @Override
  public String receiveText(JETERS_UI ui)
  {
    String article;


    JETERS_UIReply articleReply;
    {
      JETERS_UIRequest[] requests = new JETERS_UIRequest[1];
      requests[0] = new JETERS_UIRequest_String("article name: ", "The name of the Wikipedia article for the replacements");

      // The first reply is cast to a string reply, so the UI must answer a string request with
      // JETERS_UIReply_String.
      articleReply = (ui.request(requests))[0];
    }
    article = ((JETERS_UIReply_String)articleReply).replyValue;
    try
    {
      // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the later '+' to '_' step
      // only touches former spaces.
      article = URLEncoder.encode(article, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      System.out.println("Warning: URL encoding was not sucessful. " +
          "Special characters in the article's title might cause problems.\n" +
          "Details: \"" + e.toString() + "\"");
    }
    // wiki titles use '_' for spaces and keep ':' and '/' unescaped
    article = Pattern.compile("\\+").matcher(article).replaceAll("_");
    article = Pattern.compile("%3A").matcher(article).replaceAll(":");
    article = Pattern.compile("%2F").matcher(article).replaceAll("/");

    // The export page's address; the setting jeters.exportUrl points it elsewhere.
    String exportUrl = System.getProperty("jeters.exportUrl", "http://de.wikipedia.org/wiki/Spezial:Export/");
    String s = new String();
    HttpClient client = new HttpClient();
    // The export page returns the article wrapped in XML; the body is unwrapped below.
    HttpMethod method = new GetMethod(exportUrl + article);

    client.getParams().setParameter
      (HttpMethodParams.RETRY_HANDLER,
       new DefaultHttpMethodRetryHandler
       ());
    try
    {
      // Execute the method.
      int statusCode = client.executeMethod(method);

      // A non-OK status is logged, and its error body is not read, so s stays empty.
      if (statusCode != HttpStatus.SC_OK)
      {
        System.out.println
          ("server error code reading page \"" + exportUrl +
           article + "\": " + method.getStatusLine());
      }
      else
      {
        // Read the response body.
        s = method.getResponseBodyAsString();
      }
    }
    catch (IOException e)
    {
      System.out.println
        ("error reading page \"" + exportUrl +
         article + "\": " + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // The connection is released in every case, including after an IOException.
      method.releaseConnection();
    }

    // This keeps only the content of the text element. If nothing matches, for example when the
    // read failed and s is still empty, s passes through unchanged.
    s = Pattern.compile(".*<text[^>]*>(.*)</text>.*>", Pattern.DOTALL | Pattern.MULTILINE).matcher(s).replaceAll("$1");
    // This undoes the XML escaping of the export, so '<' and '>' in the returned text are literal
    // again; "&amp;" comes last, so each escape is undone once.
    s = Pattern.compile("&quot;").matcher(s).replaceAll("\"");
    s = Pattern.compile("&lt;").matcher(s).replaceAll("<");
    s = Pattern.compile("&gt;").matcher(s).replaceAll(">");
    s = Pattern.compile("&amp;").matcher(s).replaceAll("&");

    return s;
  }
}
