/*
 * Builds a panel of up to three labelled text fields. Labels stack in a west column and field rows
 * in a center column, both grid layouts with one row per field, so each label lines up with its
 * row. A field is created only when its label and every earlier label are non-null. Each row can
 * carry an empty BorderLayout panel beside its field, which callers reach through getPanel1..3 and
 * fill themselves. The scale multiplies only the first and third inset arguments passed to the
 * superclass.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

  public class TextPanel extends XesPanel {
    private static final String version = "$Revision: 1.3 $";

    private XesTextField field1 = null;
    private XesTextField field2 = null;
    private XesTextField field3 = null;
    private XesPanel labelPanel = null;
    private XesPanel fieldPanel = null;
    private XesPanel row1Panel = null;
    private XesPanel row2Panel = null;
    private XesPanel row3Panel = null;
    private XesPanel minPanel1 = null;
    private XesPanel minPanel2 = null;
    private XesPanel minPanel3 = null;

  /**
   * Count of leading non-null labels, 0 to 3, and the row count of both grids; labels "A", "B",
   * null give 2.
   */
  private int numFields = 0;

  public TextPanel(String title, String label1, String label2, double scale){
    super((int)(ACT_PANEL_INSET * scale),ACT_PANEL_INSET, (int)(ACT_PANEL_INSET * scale),ACT_PANEL_INSET, new BorderLayout(), title);
    // Two-field form: label3 is null, so at most two rows are built, both with side panels.
    init(label1,label2,null,true,true,true);
  }

  public TextPanel(String title, String label1, String label2, String label3,
    boolean min1, boolean min2, boolean min3, double scale){
    super((int)(ACT_PANEL_INSET * scale),ACT_PANEL_INSET, (int)(ACT_PANEL_INSET * scale),ACT_PANEL_INSET, new BorderLayout(), title);
    init(label1,label2,label3,min1,min2,min3);
  }

  /**
   * Null when row 1 was built without a side panel or not built at all.
   */
  public XesPanel getPanel1() {
      return minPanel1;
  }

  public XesPanel getPanel2() {
      return minPanel2;
  }

  public XesPanel getPanel3() {
      return minPanel3;
  }

  public XesTextField getField1(){
    return field1;
  }

  public XesTextField getField2(){
    return field2;
  }

  public XesTextField getField3(){
    return field3;
  }

  public int getNumFields(){
    return numFields;
  }

  private void init(String label1, String label2, String label3,
                    boolean min1, boolean min2, boolean min3){
    // Labels nest, so a null label1 leaves every field null even when label2 and label3 are set.
    if (label1 != null){
      numFields ++;
      field1 = new XesTextField();
      // Create minimum dimension panel so label1 is displayed
      if (min1) {
        // GridLayout(1,2) splits the row evenly, so the field gets half the width and the side
        // panel the other half.
        row1Panel = new XesPanel(new GridLayout(1,2));
        row1Panel.add(field1);
        row1Panel.add(minPanel1 = new XesPanel(new BorderLayout()));
      } else {
        row1Panel = new XesPanel(new GridLayout(1,1));
        row1Panel.add(field1);
      }
      if (label2 != null){
        numFields ++;
        field2 = new XesTextField();
        // Create minimum dimension panel so label2 is displayed
        if (min2) {
          row2Panel = new XesPanel(new GridLayout(1,2));
          row2Panel.add(field2);
          row2Panel.add(minPanel2 = new XesPanel(new BorderLayout()));
        } else {
          row2Panel = new XesPanel(new GridLayout(1,1));
          row2Panel.add(field2);
        }
        if (label3 != null){
          numFields ++;
          field3 = new XesTextField();
          // Create minimum dimension panel so label3 is displayed
          if (min3) {
            row3Panel = new XesPanel(new GridLayout(1,2));
            row3Panel.add(field3);
            row3Panel.add(minPanel3 = new XesPanel(new BorderLayout()));
          } else {
            row3Panel = new XesPanel(new GridLayout(1,1));
            row3Panel.add(field3);
          }
        }
      }
    }

    // With no labels numFields is 0; GridLayout(0,1) is accepted because columns is 1, and both
    // panels stay empty.
    labelPanel = new XesPanel(0,0,0,ACT_LABEL_INSET,new GridLayout(numFields,1));
    fieldPanel = new XesPanel(new GridLayout(numFields,1));

    // Rows indicate, fields added under label: 0, 1, or 2
    for (int i = 0; i < numFields; i++){

      // Each pass adds a label and its row together, which keeps row i of both grids in step.
      if (i == 0) {
        labelPanel.add(new JLabel(label1));
          fieldPanel.add(row1Panel);
      }
      if (i == 1) {
        labelPanel.add(new JLabel(label2));
          fieldPanel.add(row2Panel);
      }
      if (i == 2) {
        labelPanel.add(new JLabel(label3));
          fieldPanel.add(row3Panel);
      }
    }
    // Insert Label and Field panels
    add("West",labelPanel);
    add("Center",fieldPanel);
  }

}
