// Stand-in for MPAndroidChart (JitPack only, not served): the members the app calls, drawn plainly.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
