// Stand-in for the host game SDK's KeepMe marker (cn.dallevan.base): classes the host's obfuscation keeps.
package cn.dallevan.base.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepMe {
}
