// Stand-in for the host program's container of a controller's activities; the plug-in only returns it.
package lccontrollerv30.activity;

public class ContainerActivity {
}
