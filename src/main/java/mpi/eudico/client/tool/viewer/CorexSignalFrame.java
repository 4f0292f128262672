/*
 * Turns a wave file into the sample extremes of each pixel column once, at construction, then
 * draws them as vertical bars scaled to the loudest sample. On each TimeLineEvent,
 * controllerUpdate reads the player's media time; when that time falls outside the panel's span,
 * it becomes the new left edge. setFirstVisibleTime sets both the edge and the red line directly.
 * firstVisibleTime and mediaTime are written by these callers and read by the inner WavePanel when
 * it paints.
 */
package mpi.eudico.client.tool.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * A window with the waveform of the audio file of a CorexViewer. A red line marks the media time
 * of the player; when it leaves the visible part, the view pages on to the media time. The frame
 * listens to the clock TimeLineController of the viewer. Closing it turns the wave panel of the
 * viewer off.
 */
public class CorexSignalFrame extends JFrame implements ControllerListener {
    /** Milliseconds of signal per pixel column. */
    private static final int MS_PER_PIXEL = 10;

    private VideoPlayer player;
    private WavePanel wavePanel;
    // lowest and highest sample of each pixel column, first channel
    private int[] min;
    private int[] max;
    /**
     * Largest magnitude over all columns, at least 1 so the drawing scale never divides by zero.
     */
    private int peak;
    private long firstVisibleTime;
    private long mediaTime;

    /**
     * Creates the frame, reads the signal and shows the frame.
     *
     * @param viewer the viewer whose wave panel this is
     * @param player the player that plays the file
     * @param title the window title
     * @param wavePath the path of the wave file
     */
    public CorexSignalFrame(final CorexViewer viewer, VideoPlayer player, String title,
        String wavePath) throws IOException, UnsupportedAudioFileException {
        super(title);
        this.player = player;

        // Runs before the WavePanel is made, so min, max and peak are filled before any paint.
        readSignal(new File(wavePath));

        wavePanel = new WavePanel();
        getContentPane().add(wavePanel);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                viewer.destroyWavePlayer();
            }
        });

        pack();
        // below the viewer
        setLocation(viewer.getX(), viewer.getY() + viewer.getHeight());
        setVisible(true);
    }

    /**
     * Reads the samples and keeps the extremes of each MS_PER_PIXEL block.
     */
    private void readSignal(File file) throws IOException, UnsupportedAudioFileException {
        AudioInputStream in = AudioSystem.getAudioInputStream(file);
        AudioFormat format = in.getFormat();
        int frameSize = format.getFrameSize();
        // Only the start of each frame, the first channel, is decoded as an 8- or 16-bit sample;
        // frames are stepped by frameSize.
        int bytesPerSample = format.getSampleSizeInBits() / 8;
        // Frames per 10 ms column, e.g. 44100 Hz gives 441; at least 1 for rates under 100 Hz.
        int framesPerColumn = Math.max(1, (int) (format.getSampleRate() * MS_PER_PIXEL / 1000));
        long frames = in.getFrameLength();
        // Rounds up so a partial last block gets its own column: 1000 frames at 441 per column
        // give 3.
        int columns = (int) ((frames + framesPerColumn - 1) / framesPerColumn);

        min = new int[columns];
        max = new int[columns];
        peak = 1;

        byte[] buffer = new byte[framesPerColumn * frameSize];
        for (int c = 0; c < columns; c++) {
            int read = 0;
            int n;
            // The stream may return fewer bytes than asked, so reading repeats until the block is
            // full or the stream ends.
            while (read < buffer.length && (n = in.read(buffer, read, buffer.length - read)) > 0) {
                read += n;
            }
            for (int f = 0; f + frameSize <= read; f += frameSize) {
                int sample;
                if (bytesPerSample == 1) {
                    // 8-bit samples are shifted into the 16-bit range so all formats share one
                    // scale; unsigned data is then centred, e.g. byte 128 gives 32768 - 32768 = 0.
                    sample = (buffer[f] & 255) << 8;
                    if (format.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED) {
                        sample -= 32768;
                    }
                } else if (format.isBigEndian()) {
                    sample = (buffer[f] << 8) | (buffer[f + 1] & 255);
                } else {
                    sample = (buffer[f + 1] << 8) | (buffer[f] & 255);
                }
                min[c] = Math.min(min[c], sample);
                max[c] = Math.max(max[c], sample);
            }
            peak = Math.max(peak, Math.max(max[c], -min[c]));
        }
        in.close();
    }

    /**
     * Moves the media time line along with the player.
     */
    public void controllerUpdate(ControllerEvent ce) {
        if (ce instanceof TimeLineEvent) {
            mediaTime = (long) (player.getMediaTime().getSeconds() * 1000);
            long visible = (long) wavePanel.getWidth() * MS_PER_PIXEL;

            // Pages rather than scrolls: outside the shown span the media time becomes the left
            // edge; inside it only the red line moves.
            if (mediaTime < firstVisibleTime || mediaTime >= firstVisibleTime + visible) {
                firstVisibleTime = mediaTime;
            }
            wavePanel.repaint();
        }
    }

    /**
     * Shows the signal from the given time on.
     *
     * @param time the time at the left edge in milliseconds
     */
    public void setFirstVisibleTime(long time) {
        firstVisibleTime = time;
        mediaTime = time;
        wavePanel.repaint();
    }

    /**
     * Draws the visible part of the signal, the time at the left edge and the media time line.
     */
    private class WavePanel extends JComponent {
        WavePanel() {
            setPreferredSize(new Dimension(700, 200));
        }

        public void paint(Graphics g) {
            int width = getWidth();
            int height = getHeight();
            int middle = height / 2;
            int firstColumn = (int) (firstVisibleTime / MS_PER_PIXEL);

            g.setColor(Constants.backgroundColor);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.lightGray);
            g.drawLine(0, middle, width, middle);

            g.setColor(Color.black);
            // Pixel x shows signal column firstColumn + x; drawing stops at the panel edge or at
            // the end of the signal.
            for (int x = 0; x < width && firstColumn + x < min.length; x++) {
                int c = firstColumn + x;
                // y grows downward, so max is drawn above the middle: max 16384 with peak 32768
                // and middle 100 gives y 100 - 50 = 50.
                g.drawLine(x, middle - (int) ((long) max[c] * middle / peak),
                    x, middle - (int) ((long) min[c] * middle / peak));
            }

            g.setFont(Constants.tagPanelTimeFont);
            g.drawString(ViewerTools.toString(firstVisibleTime / 1000.0), 2, 12);

            g.setColor(Color.red);
            // E.g. media time 12340 ms with a left edge of 12000 ms puts the line at x 34.
            int x = (int) ((mediaTime - firstVisibleTime) / MS_PER_PIXEL);
            g.drawLine(x, 0, x, height);
        }
    }
}
