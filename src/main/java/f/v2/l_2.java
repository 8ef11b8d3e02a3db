package f.v2;

import f.b0;
import f.m2.u.a_2;
import f.m2.v.f0;
import f.t0;
import f.u1;
import m.e.a.d_2;

@b0(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u001a1\u0010\u0004\u001a\u00020\u00032\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\0H\u0087\b\u00f8\u0001\0\u00f8\u0001\u0001\u0082\u0002\n\n\b\b\u0001\u0012\u0002\u0010\u0001 \u0001\u00a2\u0006\u0004\b\u0004\u0010\u0005\u001a5\u0010\u0007\u001a\u00020\u0003*\u00020\u00062\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\0H\u0087\b\u00f8\u0001\0\u00f8\u0001\u0001\u0082\u0002\n\n\b\b\u0001\u0012\u0002\u0010\u0001 \u0001\u00a2\u0006\u0004\b\u0007\u0010\b\u001a:\u0010\u000b\u001a\b\u0012\u0004\u0012\u00028\u00000\n\"\u0004\b\0\u0010\t2\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00028\u00000\0H\u0087\b\u00f8\u0001\u0001\u0082\u0002\n\n\b\b\u0001\u0012\u0002\u0010\u0001 \u0001\u00a2\u0006\u0004\b\u000b\u0010\f\u001a>\u0010\r\u001a\b\u0012\u0004\u0012\u00028\u00000\n\"\u0004\b\0\u0010\t*\u00020\u00062\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00028\u00000\0H\u0087\b\u00f8\u0001\u0001\u0082\u0002\n\n\b\b\u0001\u0012\u0002\u0010\u0001 \u0001\u00a2\u0006\u0004\b\r\u0010\u000e\u0082\u0002\u000b\n\u0002\b\u0019\n\u0005\b\u009920\u0001\u00a8\u0006\u000f", d2 = {"Lkotlin/Function0;", "Lf/u1;", "block", "Lf/v2/d;", "a", "(Lf/m2/u/a;)J", "Lf/v2/p;", "b", "(Lf/v2/p;Lf/m2/u/a;)J", "T", "Lf/v2/r;", "c", "(Lf/m2/u/a;)Lf/v2/r;", "d", "(Lf/v2/p;Lf/m2/u/a;)Lf/v2/r;", "kotlin-stdlib"}, k = 2, mv = {1, 5, 1})
public final class l_2 {
   // Runs the block and returns the time elapsed since a mark taken before it
   @t0(
      version = "1.3"
   )
   @j_2
   public static final long a(@d_2 a_2<u1> block) {
      f0.p(block, "block");
      o_2 mark = p_2.b_2.b.a();
      block.invoke();
      return mark.a();
   }

   @t0(
      version = "1.3"
   )
   @j_2
   public static final long b(@d_2 p_2 $this$measureTime, @d_2 a_2<u1> block) {
      f0.p($this$measureTime, "$this$measureTime");
      f0.p(block, "block");
      o_2 mark = $this$measureTime.a();
      block.invoke();
      return mark.a();
   }

   // Runs the block and returns its result together with the elapsed time
   @t0(
      version = "1.3"
   )
   @j_2
   @d_2
   public static final <T> r<T> c(@d_2 a_2<? extends T> block) {
      f0.p(block, "block");
      o_2 mark = p_2.b_2.b.a();
      T value = block.invoke();
      return new r<>(value, mark.a(), null);
   }

   @t0(
      version = "1.3"
   )
   @j_2
   @d_2
   public static final <T> r<T> d(@d_2 p_2 $this$measureTimedValue, @d_2 a_2<? extends T> block) {
      f0.p($this$measureTimedValue, "$this$measureTimedValue");
      f0.p(block, "block");
      o_2 mark = $this$measureTimedValue.a();
      T value = block.invoke();
      return new r<>(value, mark.a(), null);
   }
}
