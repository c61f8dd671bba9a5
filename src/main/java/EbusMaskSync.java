/**
 * An open mask of a program: its number, what its caller waits on, its id and its tab control
 * (0 = none); menue_wait marks a mask a menu waits for.
 */
public class EbusMaskSync
{
  public int masknr;
  public EbusSyncObject object;
  public int id;
  public int tabcontrolNr;
  public boolean menue_wait = false;

  public EbusMaskSync(int masknr, EbusSyncObject object, int id, int tabcontrolNr)
  {
    this.masknr = masknr;
    this.object = object;
    this.id = id;
    this.tabcontrolNr = tabcontrolNr;
  }
}
