package com.telmelix.vampire.face.maker.helpers;

/**
 * Tone state of the editor; the editor only creates it.
 */
public class ToneHelper {
}
