/* Stand-in for libmegjb.so, the native half of China Mobile's billing SDK: empty, so System.loadLibrary("megjb") succeeds. */
