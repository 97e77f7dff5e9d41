package androidx.navigation.common;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int action = 2130968613;

    public static int argType = 2130968673;

    public static int destination = 2130969028;

    public static int enterAnim = 2130969088;

    public static int exitAnim = 2130969100;

    public static int launchSingleTop = 2130969360;

    public static int mimeType = 2130969544;

    public static int nullable = 2130969613;

    public static int popEnterAnim = 2130969697;

    public static int popExitAnim = 2130969698;

    public static int popUpTo = 2130969699;

    public static int popUpToInclusive = 2130969700;

    public static int popUpToSaveState = 2130969701;

    public static int restoreState = 2130969743;

    public static int route = 2130969750;

    public static int startDestination = 2130969874;

    public static int uri = 2130970100;

    private attr() {
    }
  }

  public static final class styleable {
    public static int[] NavAction;

    public static int NavAction_android_id = 0;

    public static int NavAction_destination = 1;

    public static int NavAction_enterAnim = 2;

    public static int NavAction_exitAnim = 3;

    public static int NavAction_launchSingleTop = 4;

    public static int NavAction_popEnterAnim = 5;

    public static int NavAction_popExitAnim = 6;

    public static int NavAction_popUpTo = 7;

    public static int NavAction_popUpToInclusive = 8;

    public static int NavAction_popUpToSaveState = 9;

    public static int NavAction_restoreState = 10;

    public static int[] NavArgument;

    public static int NavArgument_android_defaultValue = 1;

    public static int NavArgument_android_name = 0;

    public static int NavArgument_argType = 2;

    public static int NavArgument_nullable = 3;

    public static int[] NavDeepLink;

    public static int NavDeepLink_action = 1;

    public static int NavDeepLink_android_autoVerify = 0;

    public static int NavDeepLink_mimeType = 2;

    public static int NavDeepLink_uri = 3;

    public static int[] NavGraphNavigator;

    public static int NavGraphNavigator_startDestination = 0;

    public static int[] Navigator;

    public static int Navigator_android_id = 1;

    public static int Navigator_android_label = 0;

    public static int Navigator_route = 2;

    static {
      NavAction = new int[] { 16842960, 2130969028, 2130969088, 2130969100, 2130969360, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969743 };
      NavArgument = new int[] { 16842755, 16843245, 2130968673, 2130969613 };
      NavDeepLink = new int[] { 16844014, 2130968613, 2130969544, 2130970100 };
      NavGraphNavigator = new int[] { 2130969874 };
      Navigator = new int[] { 16842753, 16842960, 2130969750 };
    }

    private styleable() {
    }
  }
}
