/*
 * Searches for signs that make ±1² ± 2² ± ... ± d² equal the nonnegative integer N typed in the
 * field, and prints the first match found. Pressing Ok starts run() on a new thread. Stop, or a
 * later Ok, replaces the shared volatile field t, and the search loop ends once t no longer names
 * its own thread. Efface clears the output area, and main shows the panel in a window.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class erdos extends JPanel implements Runnable, ActionListener{
  
  static final long serialVersionUID = 220828;
  
  JTextField       tn;
  TextArea         ta;
  JButton          ok;
  JButton          stop;
  JButton          efface;
  /**
   * Thread allowed to search: when t is null or names a newer thread, a running search quits.
   */
  volatile Thread  t;
  
  public erdos()
   {
    this.setFont(new Font("Arial, Helvetica, sans-serif", Font.PLAIN, 12));
    this.setBackground(Color.lightGray);
    this.setLayout(new BorderLayout());
    JPanel p1 = new JPanel();
    this.add(p1, BorderLayout.NORTH);
    p1.add(new JLabel("N ="));
    p1.add(tn = new JTextField("1", 10));
    p1.add(ok = new JButton("Ok"));
    ok.addActionListener(this);
    p1.add(stop = new JButton("Stop"));
    stop.addActionListener(this);
    p1.add(efface = new JButton("Efface"));
    efface.addActionListener(this);
    JPanel p2 = new JPanel();
    this.add(p2);
    p2.add(ta = new TextArea("", 20, 50, TextArea.SCROLLBARS_VERTICAL_ONLY), BorderLayout.CENTER);
   }
   
  @Override
  public void run()
   {
    Thread me = Thread.currentThread();
    try
     {
      // Only values in int range parse; negative or non-numeric input gets the same prompt.
      long v = Integer.parseInt(this.tn.getText());
      if (v >= 0)
       {
        this.ta.append("\n");
        BigInteger s = BigInteger.ONE;
        // m is always 2^d. s is never reset, so once d grows s starts at 2^(d-1), which keeps the
        // new term d² positive, and counts up to m-1.
        BigInteger m = BigInteger.TWO;
        int d = 1;
        // try every sign pattern of 1², 2², ..., d²: bit i of s set means +(i+1)²
        while (me == this.t)
         {
          long somme = 0;
          for (int i = 0; i < d; ++i)
           {
            int j = (i+1)*(i+1);
            somme += s.testBit(i) ? j : -j;
           }
          // Example: N = 4 finds no match for d = 1 or 2, then at d = 3, s = 4 (binary 100) gives
          // -1 - 4 + 9 = 4.
          if (somme == v)
           {
            break;
           }
          s = s.add(BigInteger.ONE);
          if (s.compareTo(m) == 0)
           {
            m = m.add(m);
            ++d;
            // Each dot marks one more term added to the search.
            this.ta.append(".");
           }
         }
        // The loop ended either on a match or because t changed, meaning the user pressed Stop or
        // Ok again.
        if(me != this.t)
         {
          this.ta.append("\nprocessus arrêté\n");
          return;
         }
        this.ta.append("\n" + v + " = ");
        for (int i = 0; i < d; ++i)
         {
          this.ta.append((s.testBit(i) ? " + " : " - ") + (i+1)*(i+1) + " ");
         }
        this.ta.append("\n = ");
        for (int i = 0; i < d; ++i)
         {
          this.ta.append((s.testBit(i) ? " + " : " - ") + (i+1) + "²");
         }
       }
      else
       {
        this.ta.append("Entrer un nombre entier positif\n");
       }
     }
    catch(NumberFormatException e)
     {
      this.ta.append("Entrer un nombre entier positif\n");
     }
   }
   
  @Override
  public void actionPerformed(ActionEvent e)
   {
    if(e.getSource() == stop)
     {
      t = null;
     }
    else if(e.getSource() == ok)
     {
      if(this.t != null)
       {
        // Clearing t makes the running search exit at its next loop check before a new thread
        // takes its place.
        t = null;
        try
         {
          Thread.sleep(1000);
         }
        catch(InterruptedException x)
         {
         }
       }
      t = new Thread(this);
      t.start();
     }
    else if(e.getSource() == efface)
     {
      this.ta.setText("");
     }
   }
  
  public static void main(String[] args)
   {
    int  fWidth  = 400;
    int  fHeight = 400;
    erdos applet = new erdos();
    JFrame appletFrame = new JFrame("Erdös");
    appletFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    appletFrame.add(applet);
    appletFrame.setSize(fWidth, fHeight);
    appletFrame.setVisible(true);
   }
  
 }
