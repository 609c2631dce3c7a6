package O8;

import N8.E_2;
import N8.J_2;
import N8.Q_2;
import N8.V_2;
import N8.i0_2;

import Y7.W_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * No method has a default, so every implementer must supply all of them.
 */
public interface b_2 {
    Q8.i_2 A(V_2 type);

    boolean B(Q8.d_2 type);

    boolean C(Q8.e_2 type);

    Q_2 E(Q8.d_2 type);

    E_2 F(Q8.d_2 type);

    i0_2 G(Q8.c_2 type);

    N8.t_2 H(Q8.d_2 type);

    boolean J(Q8.e_2 type);

    i_2 K(Q8.c_2 type);

    E_2 L(Q8.e_2 type, Q8.b_2 other);

    V_2 M(A8.b_2 type);

    boolean N(i0_2 type);

    boolean O(Q8.g_2 type);

    Q8.b_2 P(Q8.c_2 type);

    Collection Q(Q8.g_2 type);

    int R(Q8.g_2 type);

    Q_2 S(Q8.e_2 type);

    i0_2 T(ArrayList types);

    a_2 U(Q8.e_2 type);

    int V(Q8.f_2 type);

    E_2 X(N8.t_2 type);

    boolean Y(Q8.g_2 type);

    boolean a0(Q8.g_2 type);

    N8.p_2 b0(Q8.e_2 type);

    Q8.e_2 c(Q8.e_2 type);

    i0_2 c0(Q8.d_2 type);

    V_2 d(Q8.e_2 type, int index);

    boolean d0(W_2 parameter, Q8.g_2 type);

    boolean e(Q8.e_2 type);

    void e0(Q8.e_2 type);

    J_2 f0(Q8.d_2 type);

    W_2 g(Q8.g_2 type, int index);

    boolean g0(Q8.g_2 type, Q8.g_2 other);

    Q8.f_2 h(Q8.e_2 type);

    E_2 h0(N8.p_2 type);

    V_2 i(Q8.d_2 type, int index);

    boolean i0(Q8.e_2 type, Q8.e_2 other);

    Set j(Q8.e_2 type);

    boolean j0(V_2 type);

    void k(Q8.e_2 type, Q8.g_2 other);

    boolean k0(Q8.c_2 type);

    i0_2 l(Q8.e_2 type, Q8.e_2 other);

    void l0(Q8.d_2 type);

    boolean m(Q8.d_2 type);

    int n(Q8.d_2 type);

    boolean o(Q8.c_2 type);

    E_2 o0(Q8.d_2 type);

    E_2 p(Q8.e_2 type, boolean flag);

    boolean p0(Q8.e_2 type);

    Q8.d_2 q(Q8.d_2 type);

    V_2 q0(Q8.f_2 type, int index);

    boolean r(Q8.e_2 type);

    i0_2 s(V_2 type);

    E_2 s0(N8.t_2 type);

    E_2 t0(Q8.d_2 type);

    boolean u(Q8.g_2 type);

    void u0(Q8.e_2 type);

    Q8.c_2 v0(Q8.e_2 type);

    Q8.i_2 w(W_2 parameter);

    boolean w0(Q8.e_2 type);

    boolean x(Q8.g_2 type);

    boolean x0(Q8.g_2 type);

    boolean z(Q8.g_2 type);
}
