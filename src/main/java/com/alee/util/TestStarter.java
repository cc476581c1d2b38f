/*
 * Shows a window with one tab holding a labelled DigitField limited to 0..100. main only builds
 * the frame, and the constructor fills, sizes, centers and shows it in that order.
 */
package com.alee.util;

import com.alee.util.gui.DigitField;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/*
*TestStarter.java
*
*/


public class TestStarter extends javax.swing.JFrame{

    public TestStarter() {
        super("Test for BlazeUtil project");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		initFrame();

        pack();

        // pack() must run first, because the centering math uses the packed size. For example, a
        // 1920-wide screen and a 300-wide frame give x = 960 - 150 = 810.
        int x = (Toolkit.getDefaultToolkit().getScreenSize().width/2 - getWidth()/2);
        int y = (Toolkit.getDefaultToolkit().getScreenSize().height/2 - getHeight()/2);

        setLocation(x, y);

        show();
	}

	private void initFrame(){
		JTabbedPane tab = new JTabbedPane();
        tab.add("DigitField test", initDigitFieldPanel());

		this.getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(tab, java.awt.BorderLayout.CENTER);
	}

	//DigitField test ---------
	private JPanel initDigitFieldPanel(){
        JPanel digitPanel = new JPanel(new BorderLayout());

        // The field accepts 0 to 100, is two columns wide and starts at the minimum, 0.
        DigitField digit = new DigitField(0, 100, "Value: ", 2);

        digitPanel.add(digit, BorderLayout.CENTER);
        return digitPanel;
	}
	
	public static void main(String[] arg) {
		new TestStarter();
	}
}
