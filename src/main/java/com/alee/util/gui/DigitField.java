package com.alee.util.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/*  A custom digit component
 */
 
public class DigitField extends JPanel {
    //Range of values of digit field.
    private int MIN_VALUE;
    private int MAX_VALUE;
    private int NORMAL_VALUE;//NORMAL_VALUE not lower than MIN_VALUE and not higher then MAX_VALUE - it's very important!
    private int Value;//current value

    private JLabel digitFieldLabel;
    private String digitFieldString = null;
    private WholeNumberField digit_field;//digit text field
    
    private String MsgboxTitle = "Warning";

    private JPanel rightPanel = new JPanel(new GridLayout(2, 1));
    
    noFocusedButton upButton = new noFocusedButton();
    noFocusedButton downButton = new noFocusedButton();

    private int width;

    /**
     * ImageIcon(String) treats these as file paths resolved against the working directory; a
     * missing file leaves the button without a visible image rather than throwing.
     */
    private String downOn = "images/downOn.gif";
    private String downOff = "images/downOff.gif";
    private String upOn = "images/upOn.gif";
    private String upOff = "images/upOff.gif";

    // Models for the buttons.
    DefaultButtonModel currentModel;

    // Constructors --------------------------------------------------------
    public DigitField() {
        this(0, 1000);
    }

    public DigitField(int MIN_VAL, int MAX_VAL){
        this(MIN_VAL, MAX_VAL, 10);
    }

    public DigitField(int MIN_VAL, int MAX_VAL, int columnsSize){
        this(MIN_VAL, MAX_VAL, null, columnsSize);
    }

    public DigitField(int MIN_VAL, int MAX_VAL, String leftLabel){
        this(MIN_VAL, MAX_VAL, leftLabel, 10);//standart size
    }

    /**
     * Order matters: initAll builds the field before width and label exist, so setLeftLabel and
     * setEditWidth apply them afterwards, and init_digits must follow setMinValueSize because it
     * starts at MIN_VALUE.
     */
    public DigitField(int MIN_VAL, int MAX_VAL, String LeftLabel, int ColumnsSize) {
        initAll();
        setMinValueSize(MIN_VAL);
        setMaxValueSize(MAX_VAL);
        setLeftLabel(LeftLabel);
        setEditWidth(ColumnsSize);
        init_digits();
    }
    
    //Methods for label setting
    public void setLeftLabel(String n){
        digitFieldString = n;
        digitFieldLabel.setText(n);
    }

    public String getLeftLabel(){
        return digitFieldLabel.getText();
    }

    //Method for width setting
    public void setEditWidth(int newWidth){
        width = newWidth;
        digit_field.setColumns(width);//digit_field redraw                
    }

    //Method for changing MsgboxTitle
    public void setMsgBoxTitle(String newTitle){
        MsgboxTitle = newTitle;
    }

    //Method for getting the value
    public int getValue(){
        // The field holds only digits, so an empty field reads as -1; that goes through the range
        // check like any number and is returned as-is when MIN_VALUE is -1 or lower.
        Value = digit_field.getValue();

        if(Value < MIN_VALUE || Value > MAX_VALUE){
            showInputError();
            return -1; //-1 - if larger/less then MIN_VALUE/MAX_VALUE (showInputError shown)
        }
        else {
            return Value;//return current digit
        }
    }
  
    //Method for setting the value
    public void setValue(int newValue){
    	// No range check here, yet the value also becomes NORMAL_VALUE, the fallback restored on
    	// bad input, so callers must keep it within MIN_VALUE..MAX_VALUE.
    	Value = newValue;
        NORMAL_VALUE = Value;
        updateDigit();
    }
  
    // Methods for setting MIN_VALUE/MAX_VALUE
    public void setMinValueSize(int newMinValueSize){
        // Changing a bound does not revisit Value, NORMAL_VALUE or the shown text, and nothing
        // enforces MIN_VALUE <= MAX_VALUE.
        MIN_VALUE = newMinValueSize;
    }

    public void setMaxValueSize(int newMaxValueSize){
        MAX_VALUE = newMaxValueSize;
    }

    // Method for getting MIN_VALUE
    public int getMinValueSize(){
        return MIN_VALUE;
    }

    // Method for getting MAX_VALUE
    public int getMaxValueSize(){
        return MAX_VALUE;
    }

    // Initialize digits -------------------------------------------
    private void init_digits(){
         Value = MIN_VALUE;//Initial value
         NORMAL_VALUE = Value;//Initial value

         updateDigit();//acts on digit field
    }

    //GUI initialization call methods
    private void initAll(){
        init_buttons();

        digitFieldLabel = new JLabel(digitFieldString);
        // Value and width are still 0 here; the constructor sets the real columns and starting
        // value after initAll returns.
        digit_field = new WholeNumberField(Value, width);
        
        digitFieldLabel.setLabelFor(digit_field);

        JPanel labelPane = new JPanel();
        labelPane.setLayout(new GridLayout(0, 1));
        labelPane.add(digitFieldLabel);

        JPanel fieldPane = new JPanel();
        fieldPane.setLayout(new GridLayout(0, 1));
        fieldPane.add(digit_field);

        rightPanel.add(upButton);
        rightPanel.add(downButton);

        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(labelPane, BorderLayout.WEST);
        contentPane.add(fieldPane, BorderLayout.CENTER);
        contentPane.add(rightPanel, BorderLayout.EAST);

        add(contentPane);

        setListeners();
            
    }

    //GUI initialization called methods
    //init buttons
    private void init_buttons(){
        upButton.setIcon(new ImageIcon(upOff));
        downButton.setIcon(new ImageIcon(downOff));
        upButton.setPressedIcon(new ImageIcon(upOn));
        downButton.setPressedIcon(new ImageIcon(downOn));

        upButton.setBorder(null);
        downButton.setBorder(null);

        upButton.setMargin(new Insets(0, 3 ,0, 3));
        downButton.setMargin(new Insets(0, 3 ,0, 3));
    }

    // ---------------------------------------------------------------------
    //Set Listeners
    private void setListeners(){
        upButton.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent m){}

            // The step fires on mouse press through doClick instead of waiting for the release.
            public void mousePressed(MouseEvent m){
                upButton.doClick();					
            }

            public void mouseReleased(MouseEvent m){}
        });

        downButton.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent m){
                downButton.doClick();
            }
        });
        
        upButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                //Up button was pressed.
            	checkMaxValueChanging();
            }
        });
        
        downButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                //Down button was pressed.
            	checkMinValueChanging();
            }
        });
        
        digit_field.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e){
                int code = e.getKeyCode();
                if (code == KeyEvent.VK_UP){
                	//Up key was pressed
                    setPressedModel();//models sets like pressed buttons
                    upButton.setModel(currentModel);//change up button state
                    checkMaxValueChanging();
                }
                if (code == KeyEvent.VK_DOWN){
                	//Down key was pressed
                    setPressedModel();//models sets like pressed buttons
                    downButton.setModel(currentModel);//change down button state
                    checkMinValueChanging();
                }
            }
            
            public void keyReleased(KeyEvent e){
            	int code = e.getKeyCode();
                if (code == KeyEvent.VK_UP){
                	//Up key was released.
                    setUnpressedModel();//models sets like unpressed buttons
                    upButton.setBorder(BorderFactory.createEmptyBorder());
                    upButton.setModel(currentModel);//change up button state
                }
                if (code == KeyEvent.VK_DOWN){
                	//Down key was released.
                    setUnpressedModel();//models sets like unpressed buttons
                    downButton.setBorder(BorderFactory.createEmptyBorder());
                    downButton.setModel(currentModel);//change down button state
                }                
            }
        });
    }
    // ---------------------------------------------------------------------
    
    

    //Checking for MAX_VALUE changing in digit form of digit field
    final void checkMaxValueChanging(){
        // The text is reread first, so whatever was typed since the last step is what gets
        // stepped. With range 0..100: "41" becomes 42, "100" stays 100, "150" after 100 shows the
        // dialog and falls back to NORMAL_VALUE.
        int oldValue = Value;

        Value = digit_field.getValue();

        if(Value >= MIN_VALUE && Value <= MAX_VALUE){
            if(Value < MAX_VALUE)
                Value++;
        }
        else if(oldValue < Value || Value < MIN_VALUE){//show message if oldValue lower then Value (This is if value is (very) higher) or Value lower then MIN_VALUE (or no digit, -1)
            showInputError();
            Value = NORMAL_VALUE;
            digit_field.select(0, digit_field.getText().length());//select digit field text
        }
        //if oldValue higher then Value (This is if value ishigher. Maybe only for lower seting from MAX_VALUE) - do nothing
        updateDigit();//acts on digit field
    }

    //Checking for MIN_VALUE changing in digit form of digit text field
    final void checkMinValueChanging(){
        // Same rules as checkMaxValueChanging but silent: bad input falls back to NORMAL_VALUE
        // with no dialog, and MIN_VALUE itself is not decremented.
        int oldValue = Value;

        Value = digit_field.getValue();

        if(Value > MIN_VALUE && Value <= MAX_VALUE){
            Value--;
        }
        else if(oldValue < Value || Value < MIN_VALUE){//restore NORMAL_VALUE without a message if oldValue lower then Value or Value lower then MIN_VALUE (or no digit, -1)
            Value = NORMAL_VALUE;
            digit_field.select(0, digit_field.getText().length());//select digit field text
        }
        //if oldValue higher then Value (This is if value ishigher. Maybe for lower seting from MAX_VALUE) - do nothing
        updateDigit();//acts on digit field
    }

    //Show error message if digit less/larger then range
    private void showInputError(){
        // Both buttons are reset to unpressed before the modal dialog opens, since the field may
        // not get the arrow key's release while the dialog has focus; calling setUnpressedModel
        // twice gives each button its own model.
        setUnpressedModel();//buttons grapiks upgrade after pushing
        upButton.setModel(currentModel);
        setUnpressedModel();//own model for down button
        downButton.setModel(currentModel);

        JOptionPane.showMessageDialog(
            this,
            "Digit must be between " + MIN_VALUE + " and " + MAX_VALUE + ".",
            MsgboxTitle, JOptionPane.INFORMATION_MESSAGE
        );
    }

    //Sets like pressed models
    final void setPressedModel(){
        // A new model on every call, so the two buttons never share one; setModel keeps the
        // button's own action listeners, so clicks still step the value.
        currentModel = new DefaultButtonModel();
        currentModel.setArmed(true);
        currentModel.setPressed(true);
    }

    //Sets like unpressed models
    final void setUnpressedModel(){
        currentModel = new DefaultButtonModel();
        currentModel.setArmed(false);
        currentModel.setPressed(false);
    }
    
    //Updates text in spinned digit field
    private void updateDigit(){
    	// Formatting uses US grouping, but the document drops every non-digit, so 1000 shows as
    	// "1000" rather than "1,000", and a negative value loses its minus sign.
    	digit_field.setValue(Value);
    	digit_field.setCaretPosition(0);//set caret position to begin of digit field
        // Takes focus back from a clicked button so the arrow keys keep working in the field.
        digit_field.requestFocus();//focus to digit field
    }

/*********************************************
              HERE DIGIT TEXT FIELD
              BE
 *********************************************/
    /**
     * JTextField subclass for numbers.  Only allows whole numbers.
     */
    private static class WholeNumberField extends JTextField {
        /*
         * Parses and formats the field's text as a whole number.
         */
        private NumberFormat integerFormatter;
        
        public WholeNumberField(int value, int columns) {
            super(columns);
            // Locale.US keeps parsing and formatting independent of the default locale;
            // integer-only parsing stops at a decimal point.
            integerFormatter = NumberFormat.getNumberInstance(Locale.US);
            integerFormatter.setParseIntegerOnly(true);
            setValue(value);
        }
        
        public int getValue() {
            int retVal = -1;
            try {
                // Empty text throws ParseException and yields -1. A digit string beyond int range
                // parses as a Long or Double, and intValue() narrows it, so the result need not
                // match the text.
                retVal = integerFormatter.parse(getText()).intValue();
            } catch (ParseException e) {}

            return retVal;
        }
        
        public void setValue(int value) {
            setText(integerFormatter.format(value));
        }
        
        /*
         * Adding restriction for only numbers can be input.
         */
        protected Document createDefaultModel() {
            return new WholeNumberDocument();
        }
        
        private static class WholeNumberDocument extends PlainDocument {
            
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // Filters every insertion, typed, pasted or from setText: only Character.isDigit
                // characters survive, so "1a-2" inserts "12".
                char[] source = str.toCharArray();
                char[] result = new char[source.length];
                int j = 0;
                
                for(int i = 0; i < result.length; i++) {
                    if (Character.isDigit(source[i])) {
                        result[j++] = source[i];
                    }
                }
                
                super.insertString(offs, new String(result, 0, j), a);
            }
        }
    }
/*********************************************
              HERE DIGIT TEXT FIELD
              END
*********************************************/

    //Class for up/down buttons
    static class noFocusedButton extends JButton{

        public void noFocusedButton()
        {
        }

        /**
         * Keeps the step buttons out of Tab traversal so keyboard focus stays on the field.
         */
        public boolean isFocusTraversable(){
            return false;
        }
    }

    /**
     * Disabling a JPanel does not disable its children, so each part is switched explicitly.
     */
    public void setEnabled(boolean enabled ){
        super.setEnabled(enabled);
        digitFieldLabel.setEnabled(enabled);
        upButton.setEnabled(enabled);
        downButton.setEnabled(enabled);
        digit_field.setEnabled(enabled);
    }
}
