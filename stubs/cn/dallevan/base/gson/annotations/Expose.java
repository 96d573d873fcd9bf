// Stand-in for the host game SDK's repackaged Gson (cn.dallevan.base.gson): marks a field that
// GsonUtil.gson() serialises.
package cn.dallevan.base.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
}
