/* Stand-in for the native engine's C++ runtime library (libgnustl_shared.so), which GameApp loads
   before the engine. The stand-in engine needs nothing from it. */
