// Stand-in for the host program's configuration buttons of a controller; the plug-in only returns it.
package lccontrollerv30.configurationgui;

public class LCConfigButtonItems {
}
