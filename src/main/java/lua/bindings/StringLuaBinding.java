/*
 * Wraps a Java string for Lua with functions that count and index it by Unicode code point rather
 * than by UTF-16 unit. createLuaTable registers __len, so the Lua length operator on the wrapped
 * value runs Length, plus getBytes and getCharAt, which are found through the self-referencing
 * __index.
 */
package lua.bindings;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;

public final class StringLuaBinding implements LuaExposable {
    public final String bytes;

    public StringLuaBinding(String _binding) {
        this.bytes = _binding;
    }

    @Override
    public final LuaTable createLuaTable() {
        var buf = new LuaTable();

        buf.set("__len", new Length());
        buf.set("getBytes", new GetBytes());
        buf.set("getCharAt", new GetCharAt());

        buf.set("__index", buf);

        return buf;
    }

    /**
     * Number of code points in the string.
     */
    public final class Length extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // codePointCount counts a surrogate pair as one, so a lone emoji has length 1 although
            // String.length() reports 2.
            return LuaValue.valueOf(StringLuaBinding.this.bytes.codePointCount(0, StringLuaBinding.this.bytes.length()));
        }
    }

    /**
     * The whole string.
     */
    public final class GetBytes extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            return LuaValue.valueOf(StringLuaBinding.this.bytes);
        }
    }

    /**
     * Character at the given code point index, or an empty string past the end.
     */
    public final class GetCharAt extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue idx) {
            String buf;

            // Indexes are zero-based: for "ab" followed by one emoji (3 code points, 4 UTF-16
            // units), index 2 returns the whole emoji and index 3 returns an empty string, while a
            // negative index makes offsetByCodePoints throw IndexOutOfBoundsException.
            var idx0 = idx.toint();

            if (idx0 >= StringLuaBinding.this.bytes.codePointCount(0, StringLuaBinding.this.bytes.length())) {
                buf = "";
            } else {
                // Converts the code point index to a UTF-16 offset, because codePointAt needs a
                // char offset and would split surrogate pairs if given the raw index.
                final var off = StringLuaBinding.this.bytes.offsetByCodePoints(0, idx0);

                final var cp = StringLuaBinding.this.bytes.codePointAt(off);


                var sb = new StringBuilder();

                sb.appendCodePoint(cp);

                buf = sb.toString();
            }

            return LuaValue.valueOf(buf);
        }
    }
}
