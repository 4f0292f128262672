/*
 * A transcript resource node that adds a "med" action, made the preferred one, when it is
 * accessible and its format is one of the four CHAT MIME types. Other formats get only the
 * inherited actions.
 */
package mpi.bc;

class TranscriptFileNode extends LanguageResourceNode {

	TranscriptFileNode(String file) {
		super(file);

	}

	TranscriptFileNode(String file, String format) {
		super(file);
		setFormat(format);
	}

	/**
	 * provide actions for Node
	 */
	public void createActions() {

		if (Browser.debug)
			System.out.println("TranscriptFileNode:createActions; ; file "
					+ getURLString());

		super.createActions();

		// only add transcript translation if this is MIME type chat
		String format = getFormat();
		// The format test is exact and case-sensitive. As in SoundFileNode, args[0] is the command
		// line and args[1] the URL alone.
		if (isAccessible(null) == true
				&& (format.equals("application/x-chat")
						|| format.equals("application/chat")
						|| format.equals("text/chat") || format
						.equals("text/x-chat"))) {
			String[] args;
			args = new String[2];
			args[0] = "med " + getURLString();
			args[1] = getURLString();
			actions.add(new NodeAction("med", "exec", args));
			preferedNodeActionName = "med";
		}

		if (Browser.debug)
			System.out.println("TranscriptFileNode:createActions; leaving");
	}

	static SelectableIcon _TranscriptFileNode_icon = new SelectableIcon(
			"transcript.xbm");

	protected void setDefaultNodeIcon() {
		setNodeIcon(_TranscriptFileNode_icon);
	}

}
