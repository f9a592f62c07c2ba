/* Stand-in for the billing SDK's native library libmegjb.so, which can't be had here: it holds no code,
 * so that MyApplication's System.loadLibrary("megjb") finds a library to load. */
