/*
 * Shows a title label above a scrollable, read-only JEditorPane that loads text or HTML from URLs
 * and follows hyperlinks. setPage reports progress through the BrowseTool status line, letting the
 * editor load HTML itself and reading other types with an explicit charset. Activated links ending
 * in ".xml" open a new tree in the BrowseTool's directory panel through the node factory; frame
 * links go to the HTML document, and any other link replaces the pane's page.
 */
package mpi.bc;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * A panel with a titled JEditorPane that follows hyperlinks.
 *
 */
class HTMLTextPanel extends GBJPanel implements ActionListener
{
  // annotation entry window layout components
  JScrollPane scrollPane;
  JLabel      annotate_label;

  JEditorPane textArea;
  JButton     clear_button;
  
  BrowseTool _browsetool;
  
  HTMLTextPanel (String title, BrowseTool browsetool)
  {
    _browsetool = browsetool;

    // title
    annotate_label = new JLabel(title, SwingConstants.CENTER); 

    //text area 
    textArea = new JEditorPane();
    
    scrollPane = new JScrollPane( textArea );

    textArea.setEditable(false);

    // Stays plain text until setPage or setText(URL) sets another content type.
    textArea.setContentType("text/plain"); 
  
    textArea.addHyperlinkListener (new Hyperactive());

    try 
    {
      // The label spans three cells with no vertical weight, while the scroll pane below takes all
      // extra space in both directions.
      addComponent (annotate_label, 0, 0, 3, 1, GridBagConstraints.NONE,
	                GridBagConstraints.CENTER ,1, 0);
      addComponent (scrollPane,     0, 1, 3, 3, GridBagConstraints.BOTH,
	                GridBagConstraints.CENTER ,1, 1);
    } 
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // action listener from button
  public void actionPerformed (ActionEvent ae)
  {
    if (Browser.debug)
      System.out.println("AnnotatePanel; Command: " + ae.getActionCommand());

    // Only the "Clear" command is handled; other commands are ignored.
    if (ae.getActionCommand().equals("Clear"))
    {
      if (Browser.debug)
	    System.out.println ("Annotate; Clear ");

      clear();
    }
  }
    
  protected  void clear() 
  {
    textArea.setText("");
  }
  
  public  String getText()
  {
    return textArea.getText(); 
  }
  
  void read (InputStream inputstream, Object object)
    throws IOException
  {
    textArea.read(inputstream, object);
  }
  
  public  void setPage(String urlString, String contentType ) 
  {

    if (Browser.debug)
      System.out.println ("HTMLTextPanel::setPage(): " + urlString + 
          " " + contentType);

    System.out.println ("Trying page ..."+urlString); 

    // The status shows "Busy" while loading and "Ok" only when no exception occurred; each failure
    // branch sets an error status, shows a message in the pane and logs to standard error.
    _browsetool.show_status("Busy", false);

    try
    { 
      URL url = new URL(urlString);
      
      // Any content type beginning with "text/html", parameters included, is loaded by the editor
      // itself.
      if (contentType.startsWith ("text/html"))
      {
        // let editor do it
	    textArea.setPage(url);
      }
      else
      {
        // tell what charset is expected 
        if ( ! (contentType.indexOf("charset=") > 0) )
        {
	      // For example "text/plain" becomes "text/plain; charset=" followed by
	      // Browser.defaultCharset; a type that already names a charset is kept as is.
	      contentType = contentType
	                     + "; charset=" + Browser.defaultCharset;
        }

        // Set before reading so the editor uses the matching kit and charset for the stream.
        textArea.setContentType(contentType);

        InputStream inputstream = url.openStream();
        try {
          textArea.read( inputstream, url);
        } finally {
          // The stream is closed even if reading fails; the exception then reaches the IOException
          // handler below.
          inputstream.close();
        }
      }

      _browsetool.show_status("Ok", false);
    }
    catch (MalformedURLException e) 
    {
      _browsetool.show_status("Illegal URL: " + urlString, true);

      textArea.setText("Illegal URL: " + urlString + " " + contentType);

      System.err.println ("HTMLTextPane: Illegal URL: " + urlString + " " + e);
    }
    catch ( IOException e)
    {
      _browsetool.show_status("IOException for: " + urlString, true);

      textArea.setText("IOException for: " + urlString + " " + contentType);

      System.err.println ("HTMLTextPane: IOException for page: " + urlString + " " + e);
    }
    catch (Exception e2)
    {
      _browsetool.show_status("Error for page", true);

      textArea.setText("Error for page " + urlString + " " + contentType);

      System.err.println ("HTMLTextPane: error for page: " + urlString + " " + e2);
      e2.printStackTrace(System.err);
    }
  }
  
  public  void setText(String s) {
    if (Browser.debug)
      System.out.println ("HTMLTextPanel::setText(): " + s); 
      
    textArea.setText(s);
  }
  
  public  void setText(URL url) 
    throws IOException
  {
    BufferedReader reader = new BufferedReader
       (new InputStreamReader(url.openStream()));
    
    // Builds the text line by line, ending each line with '\n' whatever the source's line ends; an
    // empty resource yields "".
    String text = "";
    String line, old;
    try {
      while ( (line = reader.readLine() ) != null ) 
      {
        old = text;
        text = old + line + '\n';
      }
    } finally {
      reader.close();
    }
    // Forced to plain text before the text is set, so an HTML source is shown as markup.
    textArea.setContentType("text/plain");
    textArea.setText(text);
  }

  public  void showPosition(int position)
  {
    textArea.setCaretPosition(position);
  }
  

  class Hyperactive implements HyperlinkListener
  {
    public void hyperlinkUpdate (HyperlinkEvent e)
    {
      System.out.println ("Hyperactive event registered");

      if  (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
        JEditorPane pane = (JEditorPane)e.getSource();

        // Only URLs ending exactly in ".xml" are opened as a tree rather than a page.
        if ( e.getURL().toString().endsWith(".xml") )
        {
	      _browsetool.dirBrowsPanel().newtree(
                BrowseTool.nodeFactory.createHierarchicalNode(e.getURL().toString()));
        }
        else
        {
          // Frame links are passed to the document so that only the target frame is reloaded.
          if (e instanceof HTMLFrameHyperlinkEvent) 
          {
	        HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;

	        System.out.println ("Huperactive: target = " + evt.getTarget() +
		        " source = " + evt.getSourceElement());

	        HTMLDocument doc = (HTMLDocument)pane.getDocument();

                doc.processHTMLFrameHyperlinkEvent(evt);
          }
          else
          {
            try
            {
	          System.out.println ("Hyperactive trying to set " + 
	              e.getURL());

	          // Any failure, errors included, replaces the pane contents with a message naming the
	          // URL.
	          pane.setPage(e.getURL());
            }  
            catch(Throwable t)
            {
	          pane.setText ("Error occured getting page " + e.getURL());
	          t.printStackTrace();
            }
          }
        }
      }
    }
  }
}
