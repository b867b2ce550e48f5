// Stand-in for MPAndroidChart's Legend, which no registry serves: the app only switches it off, so
// the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
