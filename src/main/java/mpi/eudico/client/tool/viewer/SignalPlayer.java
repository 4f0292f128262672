package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Experimental class for a SignalPlayer
 * Shows the signal of a wav file and scrolls it along with the media time
 */

public class SignalPlayer extends TimeLineController implements ControllerListener{

	private URL url;
	private EudicoScrollPane scrollPane;
	private JScrollBar hScrollBar;
	private JPanel videoPanel;
	private RandomAccessFile nfsFile;
	private int sampleFrequency;
	private int sampleSize;
	private long nrOfSamples;
	
	// milliseconds of signal shown per pixel
	private int stepSize;
  	
	public SignalPlayer(ClockTimeLine tl, URL url, JPanel videoPanel){
		super(tl.getSegmentation());
		try{
			this.url=url;		
			this.videoPanel=videoPanel;
			// The header is read at fixed offsets of the canonical 44-byte WAV layout: sample rate
			// at 24, bits per sample at 34, data from 44.
			nfsFile = new RandomAccessFile(url.getFile(),"r");
			getSignalSpex();
			scrollPane =new EudicoScrollPane(this);
			hScrollBar=scrollPane.getHorizontalScrollBar();
			// At 5 ms per pixel and 44100 Hz, each pixel column covers 44100*5/1000 = 220 samples.
			stepSize = 5;
			SignalImage image=new SignalImage(this,stepSize);
			// add the image to the panel
			setSignalImage(image);
			videoPanel.add(scrollPane);
			JFrame f=new JFrame("Signal view");
			f.getContentPane().add(scrollPane);
			f.setSize(700,350);
			f.setVisible(true);	
			addControllerListener(this);
		} catch (IOException e){
			e.printStackTrace();
		} finally {
			// The samples are all read by now.
			try {
				if (nfsFile != null) nfsFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void controllerUpdate(ControllerEvent ce){
        if(ce instanceof TimeLineEvent){
        	updateScrollBar();
        }
	}

	// reads the wav header values
	private void getSignalSpex() throws IOException{
		byte b[] = new byte[4];
        // the frequency in hz of the signal
        nfsFile.seek(24);
        sampleFrequency = readLEInt();
        // the sample size in bits of the signal
        nfsFile.seek(34);
        sampleSize = readLEShort();
        // the number of samples
        nfsFile.seek(40);
		// For example, a 16-bit file of 88244 bytes gives (88244-44)/2 = 44100 samples. A sample
		// size below 8 bits makes this divide by zero.
		nrOfSamples = (nfsFile.length()-44)/(sampleSize/8);
        System.out.println("freq "+sampleFrequency+
			"  size "+sampleSize+
			"  nsamps "+nrOfSamples);
	}

	private int readLEInt() throws IOException{
		// Little-endian; values of 2^31 or more wrap to negative ints.
		return (nfsFile.readUnsignedByte()+(nfsFile.readUnsignedByte()<<8)+
		(nfsFile.readUnsignedByte()<<16)+(nfsFile.readUnsignedByte()<<24));
	}

	private short readLEShort() throws IOException{
		return (short)(nfsFile.readUnsignedByte()+(nfsFile.readUnsignedByte()<<8));
	}
	
	// reads samples.length 16 bit samples (2*samples.length bytes) from file
	// and returns the averages of the negative and the positive samples
	private Range readSamples(int[] samples) throws IOException{
		int s,sumNegatives,sumPositives,nNegatives,nPositives,
		base;
		short ss;
		sumNegatives=0;
		sumPositives=0;
		nNegatives=0;
		nPositives=0;
		byte b[] = new byte[samples.length*2];
		base=0;
		// If fewer bytes are read, the rest of the buffer stays 0 and those samples count as zero.
		nfsFile.read(b,0,samples.length*2);
		int min=1000000;
		int max=-1000000;
		for (s=0;s<samples.length;++s){
			// 16 bit little endian samples
			ss=(short)((b[base+1]<<8)|(b[base]&255));
			base+=2;
			// Zero samples count as positive.
			if (ss<0){
				sumNegatives+=ss;
				nNegatives++;
			} else {
				sumPositives+=ss;
				nPositives++;
			}
			samples[s]=ss;
		}
		// Integer division truncates toward zero; a block with no samples of a sign averages 0.
		if (nNegatives>0)
		sumNegatives/=nNegatives;
		else 
		sumNegatives=0;
		if (nPositives>0)
		sumPositives/=nPositives;
		else
		sumPositives=0;
		return new Range(sumNegatives,sumPositives);
		}

	public void setSignalImage(Component image){
		scrollPane.setViewportView(image);
        // Fix viewport size problems
        Component ancestor = scrollPane.getTopLevelAncestor();
        // The ancestor is null while the pane is not yet in a window, and then no resize happens.
        if (ancestor != null) {
            ancestor.setSize((int)ancestor.getSize().getWidth(),
                image.getHeight()+100);
        }
        updateScrollBar();
	}
	
	public void start(){	
        syncStart(getTimeBase().getTime());
	}
	
	// we scroll the window so the current mediaTime is always at half of the
	// screen
	private void updateScrollBar(){
		int newVal;
		double mt=getMediaTime().getSeconds();
		// Half the viewport in seconds; for example, 700 px * 5 ms / 2000 = 1.75 s, so the media
		// time sits at the centre.
		double scrollOffset = scrollPane.getViewportBorderBounds().getWidth()*stepSize/2000;
		double minScroll= mt - scrollOffset;
		// max scrollbar value * current secs /total secs
		newVal=(int)((minScroll * hScrollBar.getMaximum())/
				getDuration().getSeconds());
		hScrollBar.setValue(newVal);
	}

	// the signal image
	private static class SignalImage extends JComponent{
        private final SignalPlayer player;
    	private int samplesPerStep;
    	private int nrOfSteps;
		private int width;
		private int height;
		private Dimension dimension;
		private int sMin,sMax;
		private int[] min;
		private int[] max;
    	
        public SignalImage(SignalPlayer sp, int stepSize){
            player=sp;
			// A rate times step below 1000 gives 0 here and a division by zero on the next line.
			samplesPerStep=player.sampleFrequency*stepSize/1000;
			// Samples left over after the last full step are not drawn.
			nrOfSteps = (int) (player.nrOfSamples / samplesPerStep);
			width = nrOfSteps;
			height=300;
			dimension = new Dimension(width, height);
			min = new int[nrOfSteps];
			max = new int[nrOfSteps];
			int[] tmp = new int[samplesPerStep];
			int step;
			Range r;
			try{
				//create a progressbar
				JFrame f = new JFrame("Calculating Signal View ");
				JProgressBar progBar = new JProgressBar(0,nrOfSteps);
				f.getContentPane().add(progBar);
				f.setSize(250,50);
				f.setVisible(true);
				// skip the header and init some min and max values
				player.nfsFile.seek(44);
  				sMin = 1000000;
  				sMax = -1000000;
				for (step=0; step<nrOfSteps; ++step){
					progBar.setValue(step);
					r = player.readSamples(tmp);
        	    	min[step] = r.getMin();
					max[step] = r.getMax();
					// get the maximum values to later calculate real 
					// height of signal
					if (min[step] < sMin){
						sMin=min[step];
					}
					if (max[step] > sMax){
						sMax=max[step];
					}
    	    	}
				// scale the values to the image height,
				// with zero in the middle
				for (step=0; step<nrOfSteps; ++step){
					// Scales to y around the centre, with integer maths; for example, min -100 and
					// sMin -200 give 150+(-15000/-200) = 225. A zero extreme maps to the middle
					// line.
					min[step] = sMin != 0 ? height/2+height/2*min[step]/sMin : height/2;
					max[step] = sMax != 0 ? height/2-height/2*max[step]/sMax : height/2;
				}
				f.setVisible(false);
			} catch (IOException e){
				e.printStackTrace();
			}				
        }

       	/**
       	 * Returns the signal size, not the layout bounds; setSignalImage sizes the window from
       	 * this.
       	 */
       	public int getHeight() {
           	return height;
        }

        public Dimension getMinimumSize() {
            return dimension;
        }

        public Dimension getPreferredSize() {
            return dimension;
        }

        public int getWidth() {
            return  width;
        }
	
		public void paint(Graphics g){
			// paint only the visible area of the signal view
			Rectangle rect = getVisibleRect();
			int startX = (int)rect.getX();
			int endX= startX+(int)rect.getWidth();
			// The x position indexes min and max directly, so the visible area must stay within
			// nrOfSteps columns.
			for (int s=startX; s < endX; ++s){
				g.drawLine(s, min[s], s, max[s]);
			}
		}
	}

	private class Range{
		private int min;
		private int max;

		public Range (int a, int b){
			min=a;
			max=b;
		}

		public int getMax(){
			return max;
		}

		public int getMin(){
			return min;
		}
	}

	private static class EudicoScrollPane extends JScrollPane{
		private final SignalPlayer player;
		// current x position of the mediatime
		int xPos;
		
		EudicoScrollPane(SignalPlayer player){
			this.player=player;
		}

		public void paint(Graphics g){
			super.paint(g);
			// The red line marks the centre, where updateScrollBar keeps the current media time.
			xPos = player.scrollPane.getWidth()/2;
			g.setColor(Color.red);
			g.drawLine(xPos,0,xPos,(int)player.hScrollBar.getBounds().getY());
		}
	}
}
