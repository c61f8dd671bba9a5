/**
 * Stand-in for the Java binding of the licence dongle (library HLJava) that Ebus_2T_Server checks.
 * There is no dongle: Login answers an error, Verify fails. It always refuses.
 */
public class EbusHl
{
  /** Opens the dongle; 0 = found. */
  public static int Login()
  {
    return -1;
  }

  /** Checks the dongle's licence. */
  public static boolean Verify()
  {
    return false;
  }

  /** Closes the dongle. */
  public static void Logout()
  {
  }
}
