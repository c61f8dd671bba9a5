/**
 * What a program waits on while one of its masks is open; the mask's end sets returnCode and
 * wakes it.
 */
public class EbusSyncObject
{
  public int exitmacro;
  public boolean wait;
  public int returnCode = 0;

  public EbusSyncObject(int exitmacro, boolean wait)
  {
    this.exitmacro = exitmacro;
    this.wait = wait;
  }
}
