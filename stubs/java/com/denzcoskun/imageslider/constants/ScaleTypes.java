// Stand-in for com.denzcoskun.imageslider.constants.ScaleTypes (com.github.denzcoskun:ImageSlideshow),
// which the registry does not serve: how a slide's image is scaled in the slider.
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    CENTER_CROP,
    CENTER_INSIDE,
    FIT
}
