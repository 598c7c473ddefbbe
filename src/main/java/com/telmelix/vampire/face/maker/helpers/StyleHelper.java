package com.telmelix.vampire.face.maker.helpers;

/**
 * Style state of the editor; the editor only creates it.
 */
public class StyleHelper {
}
