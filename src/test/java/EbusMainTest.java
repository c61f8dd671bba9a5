/*
 * Drives an EbusMain instance directly: its text and number helpers, its key-to-macro table, a
 * sub-program macro that calls back to a client, and the round trip of macro data to the server.
 * For the client and the server it builds dynamic proxies whose one handler records each call, as
 * method name plus argument list, in the static aufrufe vector and gives a fixed answer for each
 * return type. Assertions then search that vector for the expected call strings. Because aufrufe
 * is static, it keeps calls from earlier tests, so checks use contains rather than exact contents.
 */
import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The program runtime on the server as the configuration program uses it.
 */
public class EbusMainTest
{
  EbusMain ebusmain = new EbusMain();

  @Test
  public void textfunktionenFuellenVergleichenUndSchneiden()
  {
    assertEquals("Arial ", ebusmain.__dalpha("Arial", 6));
    assertEquals("Ari", ebusmain.__dalpha("Arial", 3));
    // Padded fields compare without their trailing blanks.
    assertTrue(ebusmain.__vgl(ebusmain.__dalpha("Arial", 18), 1, "Arial"));
    // The second argument picks the comparison: mode 4 fails for equal texts yet holds for "Arial"
    // against "Courier", and the next line gives modes 2, 3, 5 and 6 inputs for which each must
    // hold.
    assertFalse(ebusmain.__vgl(ebusmain.__dalpha("Arial", 18), 4, "Arial"));
    assertTrue(ebusmain.__vgl("Arial", 4, "Courier"));
    assertTrue(ebusmain.__vgl("a", 2, "b") && ebusmain.__vgl("b", 3, "a") && ebusmain.__vgl("a", 5, "a") && ebusmain.__vgl("a", 6, "a"));
    assertEquals("de", ebusmain.__left("de,DE", 2));
    assertEquals("a;b", ebusmain.__rstrip("a;b;", 1));
    // The position is counted from 1: "kursiv" starts at the sixth character of "fett kursiv", and
    // 0 means not found.
    assertEquals(6, ebusmain.__inst(1, "fett kursiv", "kursiv"));
    assertEquals(0, ebusmain.__inst(1, "fett", "kursiv"));
    assertEquals(1, ebusmain.__isspace("   "));
    assertEquals(0, ebusmain.__isspace(" x "));
  }

  @Test
  public void zahlenMitDezimalpunktBitsUndSchleifen()
  {
    assertEquals(12.5, ebusmain.__val("12.5"), 0);
    // Leading blanks and trailing words are skipped and a comma counts as the decimal point, so "
    // 1,5 Punkt" gives 1.5. Text with no number gives 0.
    assertEquals(1.5, ebusmain.__val(" 1,5 Punkt"), 0);
    assertEquals(0, ebusmain.__val("kein"), 0);
    // Cuts toward zero: -3.9 gives -3, not -4.
    assertEquals(-3, ebusmain.__atoi("-3.9"));
    assertEquals(2, ebusmain.__bit_and(6, 2));
    assertEquals(0, ebusmain.__bit_and(4, 2));
    // __for returns 1 while i has not passed the end in the step's direction. Counting 3 down to 1
    // runs for 3, 2 and 1, three passes, and 1 up to 2 adds two more, so n ends at 5.
    int n = 0;
    for (long i = 3; ebusmain.__for(i, 1, -1) == 1; i--) n++;
    assertEquals(3, n);
    for (long i = 1; ebusmain.__for(i, 2, 1) == 1; i++) n++;
    assertEquals(5, n);
  }

  @Test
  public void tastenWerdenGemerktGeloeschtUndWiederhergestellt()
  {
    EbusOnKey[] onKey = new EbusOnKey[ebusmain.onKeySize];
    for (int i = 0; i < onKey.length; i++) onKey[i] = new EbusOnKey(i, 0, "");
    ebusmain.__onfu(-99, 0, onKey, 0, "");
    // Key 23 gets macro 93 with help text EBCONFIG.ESC, and the entry shows up in the first array
    // held in onKeyVector.
    ebusmain.__onfu(23, 0, onKey, 93, "EBCONFIG.ESC");
    assertEquals(93, ((EbusOnKey[])ebusmain.onKeyVector.elementAt(0))[23].macroNummer);
    // The table is turned into a string. An empty string given to __putmacros clears key 23, and
    // the saved string brings back both its macro and its help text.
    String gemerkt = ebusmain.__getmacros(onKey, 1);
    ebusmain.__putmacros(0, null, onKey, 0, "", 1);
    assertEquals(0, onKey[23].macroNummer);
    ebusmain.__putmacros(0, null, onKey, 0, gemerkt, 1);
    assertEquals(93, onKey[23].macroNummer);
    assertEquals("EBCONFIG.ESC", onKey[23].helptext);
    // Macro number -1 removes the key's macro again.
    ebusmain.__onfu(23, 0, onKey, -1, "");
    assertEquals(0, onKey[23].macroNummer);
  }

  /** A client that records each call with its arguments and answers 0, "" or null. */
  static Vector aufrufe = new Vector();

  static EbusIClient client()
  {
    return (EbusIClient)Proxy.newProxyInstance(EbusIClient.class.getClassLoader(), new Class[] { EbusIClient.class },
      new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a)
        {
          // Arrays.asList formats the arguments, so a call reads like "__ungetchar_cl[27, , 0]"; a
          // call without arguments gets "[]".
          aufrufe.add(m.getName() + Arrays.asList(a == null ? new Object[0] : a));
          Class t = m.getReturnType();
          // Only __get_data_string_cl answers with text, so the test can see a client answer come
          // back through the program.
          if (m.getName().equals("__get_data_string_cl")) return "Courier";
          // Int calls answer 7 rather than 0, so a result passed through from the client can be
          // told apart from a default.
          return t == int.class ? (Object)7 : t == double.class ? (Object)0.0 : t == String.class ? "" : null;
        }
      });
  }

  @Test(timeout = 30000)
  public void einMacroDesUnterprogrammsLaeuftUndFragtDenClient() throws Exception
  {
    ebusmain.client = client();
    // Building the configuration program registers its sub-program with ebusmain, and getSubProg
    // then finds it by its id.
    Ebusconfig_2T konfiguration = new Ebusconfig_2T(ebusmain, ebusmain.client, ebusmain);
    int id = konfiguration.ebusSubProg.id;
    assertSame(konfiguration.ebusSubProg, ebusmain.getSubProg(id));
    // Macro 2 ("Speichern") marks the settings to be saved and queues Esc on the client.
    EbusMacroRetcode r = ebusmain.starteSubProgMacro(id, 2, new EbusMacroData(ebusmain, 0, -1, false));
    assertEquals(1, r.retcode);
    assertEquals(new Double(1), konfiguration.getVar(126));
    assertTrue(aufrufe.toString(), aufrufe.contains("__ungetchar_cl[27, , 0]"));
    // What the client answers comes back to the program.
    assertEquals("Courier", ebusmain.__get_data_string("fixedfont"));
    assertTrue(aufrufe.contains("__get_data_string_cl[fixedfont]"));
    assertEquals(7, ebusmain.__kill_client("ebus.log"));
    ebusmain.okMap_put();
    // 7 can only come from the client proxy's int answer.
    assertEquals(7, ebusmain.okMap_getOk1());
    // A print job whose print file can't be written: its message on the client, its line in the server's log.
    ebusmain.iserver = (EbusIServer)Proxy.newProxyInstance(EbusIServer.class.getClassLoader(), new Class[] { EbusIServer.class }, Proxy.getInvocationHandler(ebusmain.client));
    ebusmain.recorder_fl = 1;
    // Opening a print file in a folder that does not exist fails, which the job reports both to
    // the client and to the server's log.
    ebusmain.eb_lp_recorder_file = "/nicht/da/liste.txt";
    EbusPrintJob j = new EbusPrintJob(ebusmain, "");
    j.out("Liste", 0, false, false);
    j.start();
    String meldung = "Fehler beim Öffnen der Datei /nicht/da/liste.txt: ";
    assertTrue(aufrufe.toString(), aufrufe.toString().contains("__mess_cl[0, 1, " + meldung) && aufrufe.toString().contains("writeLogDatei[" + meldung));
  }

  @Test
  public void derMacrotextKommtBeimServerUnveraendertAn() throws Exception
  {
    // Built on the client side with its transfer fields set, then turned into a string and parsed
    // back, the way it travels to the server.
    Ebus client = new Ebus();
    client.eb_trans = 3;
    client.eb_adata = "a;b%c";
    client.eb_ndata = 1.5;
    EbusMacroData daten = new EbusMacroData(new EbusMacroData(client, 64, 7, true).toString());
    daten.zuweisen(ebusmain);
    assertEquals(64, daten.syncKey);
    assertEquals(7, daten.e_fenr);
    // The boolean true for do_display arrives as 1.
    assertEquals(1, daten.do_display);
    assertEquals(3, ebusmain.eb_trans);
    assertEquals("a;b%c", ebusmain.eb_adata);
    assertEquals(1.5, ebusmain.eb_ndata, 0);
    // A standard retcode packed into bytes and unpacked again still has endprog false.
    EbusMacroRetcode r = EbusStatic.unzipRetcode(null, EbusStatic.standardEbusMacroRetcode().getBytes(null));
    assertFalse(r.endprog);
  }
}
