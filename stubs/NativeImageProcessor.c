/* Stand-in for the native library NativeImageProcessor, which the editor loads when its class
 * loads. It is empty: the PhotoProcessing stand-in does the filtering in Java. */
void native_image_processor_loaded(void) {
}
