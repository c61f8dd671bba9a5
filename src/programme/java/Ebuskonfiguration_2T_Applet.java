/**
 * The configuration program for applet clients: an applet logs on to program <name>_2T_Applet,
 * so the build packs this as Ebuskonfiguration_2T_Applet.jar beside Ebuskonfiguration_2T.jar.
 */
public class Ebuskonfiguration_2T_Applet extends Ebuskonfiguration_2T
{
}
