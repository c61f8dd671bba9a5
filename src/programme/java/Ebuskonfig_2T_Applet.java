/**
 * The configuration program for applet clients: an applet logs on to program <name>_2T_Applet,
 * so the build packs this as Ebuskonfig_2T_Applet.jar beside Ebuskonfig_2T.jar.
 */
public class Ebuskonfig_2T_Applet extends Ebuskonfig_2T
{
}
