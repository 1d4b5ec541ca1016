package app.base.common;

/** PictueEditor keeps one of these but applies no local effect through it (its styles come from the style server). */
public class EffectHelper {
}
