// Stand-in for the host game SDK's repackaged Gson (cn.dallevan.base.gson): captures a generic type
// from an anonymous subclass, as in new TypeToken<Map<String, X>>() {}.getType().
package cn.dallevan.base.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {
    private final Type mType;

    protected TypeToken() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return mType;
    }
}
