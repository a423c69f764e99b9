/* Stand-in for the absent libld-sdk.so (LDNative). Filled by the LD transport work. */
#include <jni.h>
