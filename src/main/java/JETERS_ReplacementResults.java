/**
 * This class is intended to provide a common data structure in which multiple
 * procedures operating on availabe text can return corrected text with detailled
 * descriptions of the corrections eventually performed
 */

class JETERS_ReplacementResults {
	public String correctedText;
	public String descriptionOfChanges;
	public String descriptionOfTrivialChanges;

	public JETERS_ReplacementResults() {
		correctedText = new String("");
		descriptionOfChanges = new String("");
		descriptionOfTrivialChanges = new String("");
	}

	public JETERS_ReplacementResults(String correctedText) {
		// Passing null for any text argument throws a NullPointerException from the String copy
		// constructor.
		this.correctedText = new String(correctedText);
		descriptionOfChanges = new String("");
		descriptionOfTrivialChanges = new String("");
	}

	public JETERS_ReplacementResults(String correctedText,
									 String descriptionOfChanges,
									 String descriptionOfTrivialChanges) {
		this.correctedText = new String(correctedText);
		this.descriptionOfChanges = new String(descriptionOfChanges);
		this.descriptionOfTrivialChanges = new String(descriptionOfTrivialChanges);
	}
}
