// Stand-in for MPAndroidChart's Highlight, which no registry serves: a touched point of a chart; the
// stand-in draws no highlights, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
