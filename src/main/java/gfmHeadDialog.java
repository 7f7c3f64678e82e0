/*
 * Shows a dialog that asks how many contour intervals to use when computing head, and passes the
 * choice to the parent frame. The list offers 10 to 30 in steps of 5 and starts on 20. The index
 * of the last confirmed choice is kept so that Cancel can restore it. The OK button, relabelled
 * Compute, hides the dialog and then calls HeadDialogCallback on the parent with the chosen
 * number.
 */
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

public class gfmHeadDialog extends gfmDialog
{
public                          gfmHeadDialog           (Frame parent) {
                                    super(parent, "Compute Head");
                                    MakeContents();
                                }
// functions
protected   void                AddComponentsToCenterPanel  (gfmPanel pnl, GridBagLayout gbLayout, GridBagConstraints gbConstraints) {
                                    Label lbl = new Label("Number of contour intervals:");
                                    // RELATIVE makes the label the next-to-last item in its row,
                                    // and REMAINDER ends the row with the choice, so both sit on
                                    // one line. The inner insets of 5 and 0 keep them close, while
                                    // the outer sides get 10.
                                    gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
                                    gbConstraints.insets = new Insets(10, 10, 10, 5);
                                    gbLayout.setConstraints(lbl, gbConstraints);
                                    pnl.add(lbl);
                                    // add choice for number of contour intervals to plot
                                    m_NumContourChoice = new Choice();
                                    m_NumContourChoice.addItem("10");
                                    m_NumContourChoice.addItem("15");
                                    m_NumContourChoice.addItem("20");
                                    m_NumContourChoice.addItem("25");
                                    m_NumContourChoice.addItem("30");
                                    m_NumContourSelectedIndex = 2;
                                    m_NumContourChoice.select(m_NumContourSelectedIndex);
                                    gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
                                    gbConstraints.insets = new Insets(10, 0, 10, 10);
                                    gbLayout.setConstraints(m_NumContourChoice, gbConstraints);
                                    pnl.add(m_NumContourChoice);
                                    m_OKButton.setLabel("Compute");
                                }
public          boolean         action                  (Event evt, Object obj) {
                                    if (evt.target == m_OKButton) {
                                        // The index is saved before the callback, so a later
                                        // Cancel restores this choice. The parent must be a
                                        // gfmParticleFlowFrame, or the cast throws
                                        // ClassCastException. Every item is a plain number, so
                                        // parseInt succeeds.
                                        m_NumContourSelectedIndex = m_NumContourChoice.getSelectedIndex();
                                        hide();
                                        ((gfmParticleFlowFrame)m_Parent).HeadDialogCallback
                                            (Integer.parseInt(m_NumContourChoice.getSelectedItem()));
                                    }
                                    else if (evt.target == m_CancelButton) {
                                        UndoChanges();
                                        hide();
                                    }
                                    return true;
                                }
/**
 * Focus is given to the choice list before the inherited DoModal runs.
 */
public          void            DoModal                 () {
                                    m_NumContourChoice.requestFocus();
                                    super.DoModal();
                                }
/**
 * Restores the index confirmed by the last Compute, or 2 if Compute has not been pressed.
 */
protected       void            UndoChanges             () {
                                    m_NumContourChoice.select(
                                        m_NumContourSelectedIndex);
                                }
protected       Choice          m_NumContourChoice;
protected       int             m_NumContourSelectedIndex;
}
