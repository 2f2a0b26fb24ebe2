/*
 * Tests the screen-mode window through its real entry point: each test may seed config.ini, calls
 * start to launch GameConfig.main and find the window and its combo box, then checks the selection
 * or the file. The tests pair index 0 with "1" and index 1 with "0", and expect index 0 with no
 * file written when none exists.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * 画面モード設定のテスト（作業ディレクトリの ./config.ini を使う）
 */
public class GameConfigTest {

	private static final File CONFIG_FILE = new File("config.ini");

	private GameConfig frame;
	private JComboBox box;

	/**
	 * 利用者と同じように起動し、開いた画面のコンボボックスを取得する
	 */
	private void start() throws Exception {
		GameConfig.main(new String[0]);
		// The empty task waits until work that main queued on the event thread has run, so the
		// window exists before frames are searched.
		SwingUtilities.invokeAndWait(() -> { });
		for (Frame f : Frame.getFrames()) {
			// Frame.getFrames also returns windows disposed by earlier tests, so only displayable
			// ones count.
			if (f instanceof GameConfig && f.isDisplayable()) {
				frame = (GameConfig) f;
			}
		}
		JPanel canvas = (JPanel) frame.getContentPane().getComponent(0);
		for (Component c : canvas.getComponents()) {
			if (c instanceof JComboBox) {
				box = (JComboBox) c;
			}
		}
	}

	private void pick(int index) throws Exception {
		// Runs on the event thread and waits, so any listener the change triggers has finished
		// before stored reads the file.
		SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(index));
	}

	private String stored() throws Exception {
		return new String(Files.readAllBytes(CONFIG_FILE.toPath()));
	}

	@After
	public void tearDown() throws Exception {
		if (frame != null) {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
		// Removing the file keeps each test starting with no stored mode.
		Files.deleteIfExists(CONFIG_FILE.toPath());
	}

	@Test
	public void storedWindowModeIsShown() throws Exception {
		Files.write(CONFIG_FILE.toPath(), "0".getBytes());
		start();
		assertEquals(1, box.getSelectedIndex());
	}

	@Test
	public void pickedModeIsSaved() throws Exception {
		start();
		pick(0);
		assertEquals("1", stored());
		pick(1);
		assertEquals("0", stored());
	}

	@Test
	public void noConfigShowsScreenModeAndWritesNothing() throws Exception {
		start();
		assertEquals(0, box.getSelectedIndex());
		assertFalse(CONFIG_FILE.exists());
	}
}
