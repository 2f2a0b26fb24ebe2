/*
 * Shows a small Swing window for choosing between screen mode and window mode, and keeps the
 * choice as a single character in a config file. The constructor reads that character to preselect
 * the combo box. Each selection event rewrites the file from the selected index. Every reported
 * error shows a dialog and then ends the process through showError.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * 画面モード設定
 */
public class GameConfig extends JFrame implements ActionListener {

        /**
         * The relative path resolves against the process working directory.
         */
        private static final String	CONFIG_FILE = "./config.ini";
        private static final String	SCREEN_MODE = "スクリーンモード";
        private static final String	WINDOW_MODE = "ウィンドウモード";

	/** コンボボックスの項目 */
	private static final String[] SCREENLIST = { SCREEN_MODE,
                                                     WINDOW_MODE };
	
	/**
	 * コンストラクタ
	 */
	private GameConfig() {

		/* 画面構築 */
		getContentPane().setLayout(new BorderLayout());

		/* コンボボックス */
		JComboBox box = new JComboBox();
		for (String s : SCREENLIST) {
			box.addItem(s);
		}
		box.setFocusable(false);
		box.addActionListener(this);
		box.setPreferredSize(new Dimension(250, 20));

		/* 現在の設定を取得する */
		FileReader fr = null;
		try {		
                    fr = new FileReader(CONFIG_FILE);		
			// Only the first character is read: '0' selects index 1 (window mode), and any other
			// value selects index 0 (screen mode), including -1 from an empty file.
			if (fr.read() == '0') {
				box.setSelectedIndex(1);
			} else {
				box.setSelectedIndex(0);
			}
                } catch (Exception e) {
                        // A missing or unreadable file leaves the box on its first item, screen
                        // mode.
                        ; // コンフィグ設定がない場合は何もしない
		} finally {
			if (fr != null) {
				try {
                                        fr.close();
                                } catch (Exception e) {
                                        ;
                                }
			}
		}

		/* フレーム構築 */
		JPanel canvas = new JPanel(new FlowLayout());
		canvas.add(new JLabel("画面モード"));
		canvas.add(box);
		getContentPane().add(canvas, BorderLayout.CENTER);
		setTitle("栗はすべる設定");
		setSize(400, 60);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setResizable(false);
		setVisible(true);
		setLocationRelativeTo(null);
	}

	/**
	 * 選択された画面モードを設定ファイルに保存する
	 * 
	 * @param ae
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		FileWriter fw = null;
		try {
			// Opening with FileWriter truncates the file, so it ends up holding just one
			// character.
			fw = new FileWriter(CONFIG_FILE);
			// The stored value is the inverse of the index: index 0 writes "1" and index 1 writes
			// "0", which is the mapping the constructor reads back.
			if (((JComboBox) ae.getSource()).getSelectedIndex() == 0) {
				fw.write("1");
			} else {
				fw.write("0");
			}
		} catch (Exception e) {
                    showError(null, "設定の保存に失敗しました。");
		} finally {
			if (fw != null) {
				try {
                                    fw.close();
                                } catch (Exception e) {
                                    showError(this, "設定の保存に失敗しました。");
				}
			}
		}
		((JComboBox) ae.getSource()).setFocusable(false);
	}

	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			showError(null, "ソフトウェアの起動に失敗しました。");
		}
		// The frame is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
            @Override
			public void run() {
				try {
					new GameConfig();
				} catch (Exception e) {
					showError(null, "ソフトウェアの起動に失敗しました。");
				}
			}
		});
	}	

	/**
	 * エラーメッセージを表示して終了する
	 * 
	 * @param parent
	 * @param message
	 */
	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, "エラー",
				JOptionPane.ERROR_MESSAGE);
		// The dialog is modal, so the process exits with status -1 only after the user dismisses
		// it.
		System.exit(-1);
	}

}
