import java.util.Vector;

/**
 * A sub-program of a program run on the server (as Ebusconfig_2T): its masks, macros and
 * variables. ebus and ebusmain are the program's runtime.
 */
public abstract class EbusProg
{
  public Ebus ebus;
  public EbusMain ebusmain;

  /** Runs the sub-program; its exit code. */
  public abstract int subbegin() throws Exception;
  /** Opens mask nr (its running index); puffer is what a caller waits on, tabcon its tab control. */
  public abstract void __masken(int nr, EbusSyncObject puffer, int bereich, int tabcon, int ret_val) throws Exception;
  public abstract void __setAktMask(int nr, int ep) throws Exception;
  public abstract void __displayAll(int field) throws Exception;
  /** Releases every caller waiting on a mask. */
  public abstract void __notifyAll();
  /** Mask masknr with id ended with returncode: releases its caller (and its tab control's). */
  public abstract void __notify(int masknr, int id, int returncode, int tabcon);
  public abstract Object __display(int nr, int i, int dtype) throws Exception;
  public abstract void __setValue(int nr, int i, String str) throws Exception;
  public abstract void __fclear(int i, String fstr);
  public abstract EbusMacroRetcode starteMacro(int macroNr, EbusMacroData mdata) throws Exception;
  public abstract Object getVar(int index);
  public abstract void setVar(int var, Object value);
  public abstract int getExitCode();
  public abstract void setExitCode(int exitcode);
  public abstract Vector getv2();
  public abstract void clearv2();
  public abstract Vector getv5();
  public abstract void clearv5();
  public abstract String[] getStringArray(int id, int index);
  public abstract Double getDoubleArray(int id, int index);
  public abstract void setStringArray(int id, String[] wert, int index);
  public abstract void setIntArray(int id, int index, long wert);
  public abstract void setDoubleArray(int id, int index, double wert);
  public abstract String getOnKeyMacros();
  public abstract void setOnKeyMacros(String s);

  /** Rows of the program's select list nr for its client window (EbusMain.getSelect). */
  public String[] getSelect(int aktion, int nr, String text)
  {
    return ebusmain.getSelect(aktion, nr, text);
  }

  /**
   * Runs macro macroNr; a macro that fails gives the standard return code.
   */
  public EbusMacroRetcode macro_thread(int macroNr, EbusMacroData mdata)
  {
    try
    {
      return starteMacro(macroNr, mdata);
    }
    catch (Exception e)
    {
      ebus.exception(e);
      return EbusStatic.standardEbusMacroRetcode();
    }
  }
}
