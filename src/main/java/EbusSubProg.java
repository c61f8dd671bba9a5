/**
 * A program or sub-program of a program run: its id (given by EbusMain.addSubProg), its name, and
 * main (the main program's EbusMain) or prog (a sub-program); menue_gestartet is 1 when a menu
 * started it.
 */
public class EbusSubProg
{
  public int id = 0;
  public String name;
  public Ebus ebus;
  public EbusMain main = null;
  public EbusProg prog = null;
  public int menue_gestartet = 0;

  public EbusSubProg(Ebus ebus, String name, EbusProg prog)
  {
    this.ebus = ebus;
    this.name = name;
    this.prog = prog;
  }

  public EbusSubProg(Ebus ebus, String name, EbusMain main)
  {
    this.ebus = ebus;
    this.name = name;
    this.main = main;
  }
}
