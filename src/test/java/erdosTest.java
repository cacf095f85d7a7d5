/*
 * Each test drives an erdos instance through its fields: it puts text in tn and clicks ok, which
 * runs a search on thread t that writes into ta. Tests join t before reading ta, and stop and
 * efface act on the same instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class erdosTest{
  
  @Test
  public void okEcritNEnSommeDeCarresSignes() throws Exception
   {
    erdos p = new erdos();
    p.tn.setText("7");
    p.ok.doClick();
    p.t.join();
    // For 7, the signed squares trace as -1+4=3, +9=12, -16=-4, -25=-29, +36=7.
    assertTrue(p.ta.getText().endsWith("\n7 =  - 1  + 4  + 9  - 16  - 25  + 36 \n =  - 1² + 2² + 3² - 4² - 5² + 6²"));
   }
  
  @Test
  public void texteNegatifOuTropGrandSontRefuses() throws Exception
   {
    for (String n : new String[] {"abc", "-5", "99999999999"})
     {
      erdos p = new erdos();
      p.tn.setText(n);
      p.ok.doClick();
      p.t.join();
      assertEquals(n, "Entrer un nombre entier positif\n", p.ta.getText());
     }
   }
  
  @Test(timeout = 20000)
  public void stopOuOkArretentLaRecherche() throws Exception
   {
    erdos p = new erdos();
    // A large target keeps the search running long enough to interrupt it.
    p.tn.setText("2000000000");
    for (int k = 0; k < 2; ++k)
     {
      p.ok.doClick();
      // Kept before the next click, since ok sets p.t to another thread.
      Thread w = p.t;
      // A trailing dot shows the search is printing progress.
      while (!p.ta.getText().endsWith("."))
       {
        Thread.sleep(10);
       }
      if (k == 0)
       {
        p.stop.doClick();
       }
      else
       {
        p.tn.setText("7");
        p.ok.doClick();
       }
      w.join();
     }
    p.t.join();
    assertTrue(p.ta.getText().matches("(?s)(\n\\.+\nprocessus arrêté\n){2}\n\\.+\n7 =  - 1 .*"));
    // Stop puis Ok aussitôt : la recherche arrêtée n'écrit aucune somme
    erdos q = new erdos();
    q.tn.setText("2000000000");
    q.ok.doClick();
    Thread w = q.t, n;
    // Holding ta's lock until the worker blocks on it makes stop and ok happen while that worker
    // waits to write.
    synchronized (q.ta)
     {
      while (w.getState() != Thread.State.BLOCKED)
       {
        Thread.sleep(1);
       }
      q.stop.doClick();
      q.ok.doClick();
      n = q.t;
     }
    w.join();
    q.stop.doClick();
    n.join();
    // No '=' means the stopped search wrote no sum.
    assertFalse(q.ta.getText(), q.ta.getText().contains("="));
   }
  
  @Test
  public void effaceVideLeTexte() throws Exception
   {
    erdos p = new erdos();
    p.ok.doClick();
    p.t.join();
    p.efface.doClick();
    assertEquals("", p.ta.getText());
   }
  
 }
