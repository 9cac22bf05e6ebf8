/*
 * Runs one fixed boolean network over the fields of a shared BitsliceState.
 * BitslicedRoundTransform keeps a reference to that state, and its transform method does all the
 * work as a single straight-line run of assignments. Each statement reads some fields and
 * overwrites one. So a field can be an input carried in from before the call, a scratch value
 * reused a few statements later, or a result left behind. Many fields such as T, R, E, D, A and g
 * take a fresh value by XOR into their old contents, so results depend on what the state held at
 * entry. A second call on the same state starts from the values the first call left.
 */
package com.google.android.gms.internal.ads;

/**
 * Applies one fixed boolean network to the fields of a shared BitsliceState. Only AND, OR, XOR and
 * NOT appear. So bit k of every result depends only on bit k of its operands.
 * Each bit position is an independent lane, and nothing carries, shifts or overflows from one lane
 * into another.
 */
final class BitslicedRoundTransform implements BlockTransform {
    /**
     * Held by reference and never reassigned, so every write in transform lands in the caller's
     * BitsliceState object; any other holder of that object sees the updated fields, and two
     * transforms built on one state would share all of them.
     */
    private final BitsliceState state;

    /**
     * Java assigns the reference here, so no copy of the fields is made; transform reads many
     * fields before it writes them, so whatever the state holds when transform is called feeds
     * into the result.
     */
    BitslicedRoundTransform(BitsliceState bitsliceState) {
        this.state = bitsliceState;
    }

    /**
     * The network is one fixed sequence of assignments with no branches or loops, so each call
     * does the same work whatever the field values are. Many fields are overwritten as scratch and
     * read again a few statements later; moving a statement above or below a write to one of its
     * operands changes which value it sees and so changes the outcome.
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // This clears in ap every bit that is set in I. In four lanes, ap = 1100 and I = 1010 give
        // 1100 & 0101 = 0100.
        this.state.ap = this.state.ap & ~this.state.I;
        // ap continues from the masked value above through bJ, bb and ar; these three are read
        // here before later statements reassign them, so this chain has to come first.
        this.state.ap = this.state.bJ ^ this.state.ap;
        this.state.ap = this.state.bb | this.state.ap;
        this.state.ap = this.state.ar ^ this.state.ap;
        // am and then T take the new ap by XOR into their previous values, so both carry state
        // across calls: if the new am is 0011 and T held 0110 in four lanes, T becomes 0101.
        this.state.am = this.state.ap ^ this.state.am;
        this.state.T = this.state.am ^ this.state.T;
        this.state.bk = this.state.c | this.state.bk;
        this.state.bk = this.state.aQ ^ this.state.bk;
        this.state.bk = this.state.bk | this.state.I;
        this.state.bk = this.state.bW ^ this.state.bk;
        this.state.aS = this.state.bk ^ this.state.aS;
        // Masking by k leaves aS at 0 in every lane where k is 0, so in those lanes the next
        // statement sets aS equal to bL and R is XORed with bL alone.
        this.state.aS = this.state.k & this.state.aS;
        this.state.aS = this.state.bL ^ this.state.aS;
        this.state.R = this.state.aS ^ this.state.R;
        // E is updated through aA here, and every later read of E up to its XOR with ci sees this
        // new value; E has to change before the aA, s and bR masks below are formed from it.
        this.state.aA = this.state.bm ^ this.state.aA;
        this.state.E = this.state.aA ^ this.state.E;
        // aA is overwritten with E & a, so the value XORed into E just above survives only inside
        // E. From here aA, bW, s, bR and aT are built from the pair E and a and then split by ak
        // and ac.
        this.state.aA = this.state.E & this.state.a;
        this.state.bm = this.state.ak & ~this.state.aA;
        // aS and bL get the same value ak & aA; they sit in two fields because each is then
        // changed differently, bL through the ac mask on the next statement and aS later by XOR
        // with s.
        this.state.aS = this.state.ak & this.state.aA;
        this.state.bL = this.state.ak & this.state.aA;
        this.state.bL = this.state.ac & ~this.state.bL;
        this.state.bk = this.state.ac & this.state.aA;
        this.state.bW = this.state.a & ~this.state.aA;
        // ak & ~bW is written into aQ, am, ap and finally bW itself; the first three must come
        // before bW is overwritten with the same expression, since after that bW no longer holds a
        // & ~aA. With a = 1110 and aA = 0100, bW is 1010, and ak = 1001 gives 0001 in each copy.
        this.state.aQ = this.state.ak & ~this.state.bW;
        this.state.am = this.state.ak & ~this.state.bW;
        this.state.am = this.state.E ^ this.state.am;
        this.state.ap = this.state.ak & ~this.state.bW;
        this.state.ap = this.state.aA ^ this.state.ap;
        this.state.ap = this.state.ap | this.state.ac;
        this.state.bW = this.state.ak & ~this.state.bW;
        // ar is built in full and read by the bJ chain before it is overwritten with ce & ~E;
        // putting the bJ steps after that overwrite would feed bJ the wrong ar.
        this.state.ar = this.state.E | this.state.ce;
        this.state.ar = this.state.ch ^ this.state.ar;
        this.state.ar = this.state.ar ^ this.state.M;
        this.state.bJ = this.state.be & ~this.state.E;
        this.state.bJ = this.state.bJ & this.state.M;
        this.state.bJ = this.state.ch ^ this.state.bJ;
        this.state.bJ = this.state.bJ & ~this.state.g;
        this.state.bJ = this.state.ar ^ this.state.bJ;
        this.state.ar = this.state.ce & ~this.state.E;
        this.state.ar = this.state.ah ^ this.state.ar;
        this.state.ar = this.state.ar & this.state.M;
        // aT is scratch used three times in this block: first E | a, then bm ^ ac, then E ^ a.
        // Each value is read before the next overwrite.
        this.state.aT = this.state.E | this.state.a;
        this.state.aJ = this.state.ak & ~this.state.aT;
        this.state.aJ = this.state.aT ^ this.state.aJ;
        this.state.aJ = this.state.ac & ~this.state.aJ;
        this.state.bh = this.state.ak & this.state.aT;
        this.state.bh = this.state.E ^ this.state.bh;
        this.state.bk = this.state.bh ^ this.state.bk;
        this.state.bk = this.state.M | this.state.bk;
        this.state.bh = this.state.ac & this.state.bh;
        this.state.cg = this.state.aT | this.state.ac;
        this.state.bm = this.state.aT ^ this.state.bm;
        this.state.aT = this.state.bm ^ this.state.ac;
        // s = E & ~a marks lanes where E is set and a is clear; with E = 1100 and a = 1010, s =
        // 0100.
        this.state.s = this.state.E & ~this.state.a;
        this.state.bW = this.state.s ^ this.state.bW;
        this.state.bW = this.state.bW & ~this.state.ac;
        this.state.bW = this.state.bX ^ this.state.bW;
        this.state.bA = this.state.s ^ this.state.ak;
        this.state.bh = this.state.bA ^ this.state.bh;
        this.state.bA = this.state.s & ~this.state.ac;
        this.state.bA = this.state.bm ^ this.state.bA;
        this.state.bA = this.state.M | this.state.bA;
        this.state.aS = this.state.s ^ this.state.aS;
        this.state.bm = this.state.ak & this.state.s;
        this.state.bm = this.state.aA ^ this.state.bm;
        this.state.bm = this.state.ac & ~this.state.bm;
        this.state.bm = this.state.aS ^ this.state.bm;
        this.state.bm = this.state.bm & ~this.state.M;
        this.state.bm = this.state.aT ^ this.state.bm;
        this.state.s = this.state.ak & this.state.s;
        // E and a are not written between these masks, so E ^ a covers exactly the lanes of E & ~a
        // and a & ~E together: with E = 1100 and a = 1010, the mask first stored in s was 0100, bR
        // will be 0010, and aT is 0110.
        this.state.aT = this.state.E ^ this.state.a;
        this.state.s = this.state.aT ^ this.state.s;
        this.state.ap = this.state.s ^ this.state.ap;
        this.state.ap = this.state.ap & ~this.state.M;
        this.state.aS = this.state.ak & this.state.aT;
        this.state.aS = this.state.aA ^ this.state.aS;
        this.state.aV = this.state.ak & ~this.state.aT;
        this.state.aV = this.state.aA ^ this.state.aV;
        // aA is reused again: XOR of ai with ai & ~E gives ai & E, so with ai = 0110 and E = 1100
        // the first two steps leave 0100 before M, g and o mask it further.
        this.state.aA = this.state.ai & ~this.state.E;
        this.state.aA = this.state.ai ^ this.state.aA;
        this.state.aA = this.state.aA & this.state.M;
        this.state.aA = this.state.E ^ this.state.aA;
        this.state.aA = this.state.aA & ~this.state.g;
        this.state.aA = this.state.E ^ this.state.aA;
        this.state.aA = this.state.o & ~this.state.aA;
        // bR = a & ~E mirrors the mask first stored in s; bO and aV are derived from it through ak
        // and ac, and bR is read again for aQ before the aS/P block overwrites it.
        this.state.bR = this.state.a & ~this.state.E;
        this.state.bO = this.state.ak & this.state.bR;
        this.state.ao = this.state.ac & ~this.state.bO;
        this.state.ao = this.state.am ^ this.state.ao;
        this.state.ao = this.state.M | this.state.ao;
        this.state.ao = this.state.bh ^ this.state.ao;
        this.state.bO = this.state.ac & this.state.bO;
        this.state.bO = this.state.aV ^ this.state.bO;
        this.state.aV = this.state.ak & this.state.bR;
        this.state.aV = this.state.aT ^ this.state.aV;
        this.state.bL = this.state.aV ^ this.state.bL;
        this.state.bL = this.state.M | this.state.bL;
        this.state.aV = this.state.ak & this.state.bR;
        this.state.aV = this.state.bR ^ this.state.aV;
        this.state.aV = this.state.ac & this.state.aV;
        this.state.aV = this.state.s ^ this.state.aV;
        this.state.bA = this.state.aV ^ this.state.bA;
        this.state.bA = this.state.U & this.state.bA;
        this.state.bA = this.state.ao ^ this.state.bA;
        // br takes bA by XOR, carrying its previous value forward; the next statements spread the
        // new br into cf by OR, into ay by clearing the br lanes, and into a fresh bA that drops
        // the old one. For br = 0011 and ay = 0110, ay becomes 0100.
        this.state.br = this.state.bA ^ this.state.br;
        this.state.cf = this.state.br | this.state.cf;
        this.state.ay = this.state.ay & ~this.state.br;
        this.state.bA = this.state.br | this.state.cb;
        this.state.ao = this.state.ac & this.state.bR;
        this.state.ao = this.state.bX ^ this.state.ao;
        this.state.ao = this.state.ao & ~this.state.M;
        this.state.ao = this.state.bO ^ this.state.ao;
        this.state.ao = this.state.U & ~this.state.ao;
        this.state.ao = this.state.bm ^ this.state.ao;
        // j accumulates ao, and the block that follows is built from j, bE, bl and aL and the
        // masks derived from them, plus the old values of bH, bV, ci, aI and cc that it folds in.
        this.state.j = this.state.ao ^ this.state.j;
        this.state.ao = this.state.j & this.state.bE;
        // bm and bO get the same value j & bE & ~bl; they diverge later, when bm is XORed with aw
        // and bO with bV.
        this.state.bm = this.state.ao & ~this.state.bl;
        this.state.bO = this.state.ao & ~this.state.bl;
        this.state.bH = this.state.ao ^ this.state.bH;
        this.state.ao = this.state.j & ~this.state.bE;
        this.state.bX = this.state.ao & ~this.state.bl;
        this.state.bX = this.state.ao ^ this.state.bX;
        this.state.aV = this.state.ao ^ this.state.bl;
        this.state.s = this.state.aL & ~this.state.aV;
        this.state.aT = this.state.aL & this.state.aV;
        this.state.aT = this.state.bH ^ this.state.aT;
        this.state.ao = this.state.ao & this.state.aL;
        this.state.ao = this.state.bX ^ this.state.ao;
        this.state.bX = this.state.bE ^ this.state.j;
        this.state.bH = this.state.bX & ~this.state.aL;
        this.state.bV = this.state.bX ^ this.state.bV;
        this.state.bh = this.state.aL & this.state.bV;
        this.state.am = this.state.aL & ~this.state.bV;
        this.state.am = this.state.j ^ this.state.am;
        // aw = bE | j followed by bu = aw & ~j reduces to bE & ~j: with bE = 1100 and j = 1010, aw
        // = 1110 and bu = 0100. The later bV = bE & ~j gives the same 0100 directly.
        this.state.aw = this.state.bE | this.state.j;
        this.state.bu = this.state.aw & ~this.state.j;
        this.state.bN = this.state.aL | this.state.bu;
        this.state.bN = this.state.aV ^ this.state.bN;
        this.state.ci = this.state.bu ^ this.state.ci;
        this.state.bu = this.state.ci & this.state.aL;
        this.state.bu = this.state.j ^ this.state.bu;
        this.state.ci = this.state.ci & this.state.aL;
        this.state.bm = this.state.aw ^ this.state.bm;
        this.state.ci = this.state.bm ^ this.state.ci;
        this.state.aI = this.state.aw ^ this.state.aI;
        this.state.aI = this.state.aI & ~this.state.aL;
        this.state.bm = this.state.j & ~this.state.bl;
        this.state.bm = this.state.bE ^ this.state.bm;
        this.state.bm = this.state.bm & ~this.state.aL;
        this.state.bm = this.state.bV ^ this.state.bm;
        this.state.bV = this.state.bE & ~this.state.j;
        this.state.bO = this.state.bV ^ this.state.bO;
        this.state.s = this.state.bO ^ this.state.s;
        this.state.bO = this.state.bV & ~this.state.bl;
        this.state.bO = this.state.aw ^ this.state.bO;
        this.state.bh = this.state.bO ^ this.state.bh;
        this.state.bH = this.state.bO ^ this.state.bH;
        this.state.bV = this.state.bV & ~this.state.bl;
        this.state.bV = this.state.j ^ this.state.bV;
        this.state.cc = this.state.bV ^ this.state.cc;
        this.state.bV = this.state.j ^ this.state.bl;
        this.state.bV = this.state.aL | this.state.bV;
        this.state.bV = this.state.bX ^ this.state.bV;
        // aQ still holds ak & ~bW from the top of the method; it is combined with bR, masked by ac
        // and XORed into ap, closing the ap chain before aQ is reused for the bw, E and M
        // expression.
        this.state.aQ = this.state.bR ^ this.state.aQ;
        this.state.aQ = this.state.ac & this.state.aQ;
        this.state.aQ = this.state.aS ^ this.state.aQ;
        this.state.ap = this.state.aQ ^ this.state.ap;
        this.state.aQ = this.state.bw ^ this.state.E;
        this.state.aQ = this.state.aQ & ~this.state.M;
        this.state.aQ = this.state.bw ^ this.state.aQ;
        this.state.aQ = this.state.g | this.state.aQ;
        this.state.bw = this.state.ai & ~this.state.E;
        this.state.an = this.state.bw ^ this.state.an;
        this.state.an = this.state.g | this.state.an;
        this.state.aS = this.state.bw & this.state.M;
        this.state.aS = this.state.ch ^ this.state.aS;
        this.state.aS = this.state.g | this.state.aS;
        this.state.aS = this.state.bw ^ this.state.aS;
        this.state.aS = this.state.o & this.state.aS;
        this.state.aS = this.state.bJ ^ this.state.aS;
        // H is read here, before the m block overwrites it with m & ~bi; after that overwrite H no
        // longer holds the value this XOR expects. The new aS then drives the masks with P, af and
        // d that follow.
        this.state.aS = this.state.aS ^ this.state.H;
        this.state.ci = this.state.ci & ~this.state.aS;
        this.state.ci = this.state.bH ^ this.state.ci;
        // bH is reused: first aS & ~P, which after XOR with af goes into n, then P | aS for the
        // masks below. With aS = 1100 and P = 1010, the first value is 0100 and the second 1110.
        this.state.bH = this.state.aS & ~this.state.P;
        this.state.bJ = this.state.af & this.state.bH;
        this.state.bH = this.state.bH ^ this.state.af;
        this.state.n = this.state.bH ^ this.state.n;
        this.state.cc = this.state.cc | this.state.aS;
        this.state.bH = this.state.P | this.state.aS;
        this.state.bw = this.state.af & ~this.state.bH;
        this.state.bw = this.state.aS ^ this.state.bw;
        this.state.bw = this.state.bw & this.state.d;
        this.state.ch = this.state.af & this.state.bH;
        this.state.bR = this.state.af & ~this.state.bH;
        this.state.bX = this.state.d & ~this.state.bR;
        this.state.bX = this.state.by ^ this.state.bX;
        // bH is P | aS at this point, so by = bH & ~aS reduces to P & ~aS: with P = 1010 and aS =
        // 1100, by = 0010.
        this.state.by = this.state.bH & ~this.state.aS;
        this.state.bO = this.state.bH ^ this.state.af;
        this.state.aw = this.state.d | this.state.bO;
        this.state.bB = this.state.bH ^ this.state.bB;
        this.state.bw = this.state.bB ^ this.state.bw;
        // bw must take bB before this overwrite, because the XOR into bw reads the bB built from
        // bH and the old bB; after this statement bB is aS & P.
        this.state.bB = this.state.aS & this.state.P;
        this.state.aV = this.state.d | this.state.bB;
        this.state.aW = this.state.bB ^ this.state.af;
        this.state.aW = this.state.aW ^ this.state.d;
        this.state.bI = this.state.aS & ~this.state.bB;
        this.state.bJ = this.state.bI ^ this.state.bJ;
        this.state.au = this.state.bI ^ this.state.au;
        this.state.au = this.state.d | this.state.au;
        this.state.au = this.state.af ^ this.state.au;
        this.state.bU = this.state.bI ^ this.state.bU;
        this.state.bI = this.state.d & ~this.state.bU;
        // bc = P ^ aS marks lanes where exactly one of the two is set (1010 ^ 1100 = 0110). ch, bZ
        // and bU read this plain value before bc is rewritten step by step into its final form.
        this.state.bc = this.state.P ^ this.state.aS;
        this.state.ch = this.state.bc ^ this.state.ch;
        this.state.ch = this.state.d | this.state.ch;
        this.state.bZ = this.state.af & this.state.bc;
        this.state.bZ = this.state.bB ^ this.state.bZ;
        this.state.bZ = this.state.bZ & ~this.state.d;
        this.state.bZ = this.state.bU ^ this.state.bZ;
        this.state.bU = this.state.af & this.state.bc;
        this.state.bU = this.state.by ^ this.state.bU;
        this.state.bU = this.state.d & ~this.state.bU;
        this.state.bc = this.state.af & ~this.state.bc;
        this.state.bc = this.state.bH ^ this.state.bc;
        this.state.bc = this.state.d | this.state.bc;
        this.state.bc = this.state.bR ^ this.state.bc;
        this.state.aB = this.state.aS ^ this.state.aB;
        this.state.ch = this.state.aB ^ this.state.ch;
        this.state.bx = this.state.aB ^ this.state.bx;
        // bu, s, am, bh and aI from the j block each get a final aS mask here, by OR or by
        // clearing the aS lanes, then an XOR with a partner. For s = 0111 and aS = 1100, s & ~aS =
        // 0011 before aT is XORed in.
        this.state.bu = this.state.aS | this.state.bu;
        this.state.bu = this.state.ao ^ this.state.bu;
        this.state.ao = this.state.d & ~this.state.aS;
        this.state.ao = this.state.bJ ^ this.state.ao;
        this.state.s = this.state.s & ~this.state.aS;
        this.state.s = this.state.aT ^ this.state.s;
        this.state.am = this.state.am & ~this.state.aS;
        this.state.am = this.state.bV ^ this.state.am;
        this.state.bV = this.state.af & ~this.state.aS;
        this.state.bV = this.state.aS ^ this.state.bV;
        this.state.bU = this.state.bV ^ this.state.bU;
        this.state.bV = this.state.d | this.state.bV;
        this.state.bh = this.state.bh & ~this.state.aS;
        this.state.bh = this.state.bm ^ this.state.bh;
        this.state.aI = this.state.aS | this.state.aI;
        this.state.aI = this.state.bN ^ this.state.aI;
        // ax is read for bN before it is itself masked by ~E and XORed with be; swapping these
        // uses would make bN see the masked ax.
        this.state.bN = this.state.ax & ~this.state.E;
        this.state.bN = this.state.ah ^ this.state.bN;
        // ah loses its earlier value here; that value was read only in the ar chain near the top
        // and by bN just above, so this overwrite has to stay after both.
        this.state.ah = this.state.bN & this.state.M;
        this.state.at = this.state.bN ^ this.state.at;
        this.state.bN = this.state.be & ~this.state.E;
        this.state.bN = this.state.ce ^ this.state.bN;
        this.state.ah = this.state.bN ^ this.state.ah;
        this.state.ah = this.state.g | this.state.ah;
        this.state.ax = this.state.ax & ~this.state.E;
        this.state.ax = this.state.be ^ this.state.ax;
        this.state.ax = this.state.ax & this.state.M;
        // ak still holds its entry value here, because its only reassignment comes after the D
        // block below; ce = E ^ ak and the cg, bL and aJ chains all use that entry value.
        this.state.ce = this.state.E ^ this.state.ak;
        this.state.cg = this.state.ce ^ this.state.cg;
        this.state.bL = this.state.cg ^ this.state.bL;
        this.state.aJ = this.state.ce ^ this.state.aJ;
        this.state.bk = this.state.aJ ^ this.state.bk;
        this.state.bk = this.state.U & ~this.state.bk;
        this.state.bk = this.state.ap ^ this.state.bk;
        // l takes the finished bk by XOR; bk is reused at once for E | ai, so l is the only place
        // this bk value persists.
        this.state.l = this.state.bk ^ this.state.l;
        this.state.bk = this.state.E | this.state.ai;
        this.state.bk = this.state.aO ^ this.state.bk;
        this.state.ar = this.state.bk ^ this.state.ar;
        this.state.ax = this.state.bk ^ this.state.ax;
        this.state.ah = this.state.ax ^ this.state.ah;
        this.state.ax = this.state.E | this.state.ai;
        this.state.ax = this.state.w ^ this.state.ax;
        this.state.ax = this.state.ax & ~this.state.M;
        this.state.ax = this.state.g | this.state.ax;
        this.state.ax = this.state.ar ^ this.state.ax;
        this.state.ax = this.state.o & ~this.state.ax;
        this.state.ar = this.state.E | this.state.be;
        this.state.ar = this.state.M & this.state.ar;
        this.state.ar = this.state.bN ^ this.state.ar;
        this.state.aQ = this.state.ar ^ this.state.aQ;
        this.state.aA = this.state.aQ ^ this.state.aA;
        // D accumulates aA, and aA is then replaced by T ^ D; every T and D combination below is
        // taken from these two new values.
        this.state.D = this.state.aA ^ this.state.D;
        this.state.aA = this.state.T ^ this.state.D;
        this.state.aR = this.state.D | this.state.aR;
        this.state.aR = this.state.av ^ this.state.aR;
        this.state.av = this.state.aR & ~this.state.br;
        this.state.aR = this.state.br & ~this.state.aR;
        this.state.bj = this.state.bj & ~this.state.D;
        this.state.bj = this.state.bg ^ this.state.bj;
        this.state.av = this.state.bj ^ this.state.av;
        this.state.I = this.state.av ^ this.state.I;
        this.state.aR = this.state.bj ^ this.state.aR;
        this.state.bT = this.state.aR ^ this.state.bT;
        this.state.bP = this.state.bP & ~this.state.D;
        this.state.bP = this.state.aH ^ this.state.bP;
        this.state.aH = this.state.bP & ~this.state.br;
        this.state.bP = this.state.br & ~this.state.bP;
        // aR and bN both come out as T & ~D, bg as T & D, and aQ and bP as D & ~T. With T = 1100
        // and D = 1010, aR = bN = 0100, bg = 1000 and aQ = bP = 0010.
        this.state.aR = this.state.T & ~this.state.D;
        // bj and av get the same T & ~D & ~L value; they are kept apart because bj is later XORed
        // with ba and av with aZ.
        this.state.bj = this.state.aR & ~this.state.L;
        this.state.av = this.state.aR & ~this.state.L;
        this.state.bg = this.state.T & this.state.D;
        this.state.aQ = this.state.D & ~this.state.bg;
        this.state.ar = this.state.L | this.state.aQ;
        this.state.bN = this.state.D | this.state.T;
        this.state.bN = this.state.bN & ~this.state.D;
        this.state.bd = this.state.D | this.state.bd;
        this.state.bd = this.state.bq ^ this.state.bd;
        this.state.aH = this.state.bd ^ this.state.aH;
        // This is ak's only reassignment: every read of ak above used its entry value, and no
        // statement below reads ak.
        this.state.ak = this.state.aH ^ this.state.ak;
        this.state.bP = this.state.bd ^ this.state.bP;
        this.state.aa = this.state.bP ^ this.state.aa;
        this.state.bP = this.state.D & ~this.state.T;
        this.state.bs = this.state.E ^ this.state.bs;
        this.state.aq = this.state.bs ^ this.state.aq;
        this.state.aq = this.state.aq & ~this.state.M;
        this.state.aq = this.state.bW ^ this.state.aq;
        this.state.aq = this.state.U & this.state.aq;
        this.state.aq = this.state.bL ^ this.state.aq;
        // aj takes aq by XOR and then feeds a block over p, x, F, h and N. p & ~aj goes into bL,
        // bW, cg, bK and bJ, and p & aj into bs, ce and bd, because each copy starts its own chain
        // that rewrites it.
        this.state.aj = this.state.aq ^ this.state.aj;
        this.state.aq = this.state.F | this.state.aj;
        this.state.bL = this.state.p & ~this.state.aj;
        this.state.bW = this.state.p & ~this.state.aj;
        this.state.bs = this.state.p & this.state.aj;
        this.state.bs = this.state.F & ~this.state.bs;
        this.state.bD = this.state.aj ^ this.state.bD;
        // bd = aj & ~x, and aj & ~bd then equals aj & x: with aj = 1100 and x = 1010, bd = 0100
        // and bq = 1000, the same value ap gets from aj & x.
        this.state.bd = this.state.aj & ~this.state.x;
        this.state.aH = this.state.p & this.state.bd;
        this.state.bq = this.state.aj & ~this.state.bd;
        this.state.bk = this.state.F & ~this.state.bq;
        this.state.aO = this.state.p & ~this.state.bd;
        this.state.aO = this.state.bd ^ this.state.aO;
        this.state.ap = this.state.aj & this.state.x;
        this.state.aJ = this.state.ap ^ this.state.p;
        this.state.aq = this.state.aJ ^ this.state.aq;
        this.state.aJ = this.state.aJ & this.state.F;
        this.state.ce = this.state.p & this.state.aj;
        this.state.cg = this.state.p & ~this.state.aj;
        this.state.cg = this.state.cg & this.state.F;
        this.state.cg = this.state.bK ^ this.state.cg;
        this.state.cg = this.state.h & ~this.state.cg;
        this.state.bK = this.state.p & ~this.state.aj;
        this.state.bK = this.state.bd ^ this.state.bK;
        this.state.bd = this.state.p & this.state.aj;
        this.state.bd = this.state.ap ^ this.state.bd;
        this.state.bm = this.state.bd & this.state.F;
        this.state.aT = this.state.bd & ~this.state.F;
        this.state.aT = this.state.bd ^ this.state.aT;
        this.state.aT = this.state.h & this.state.aT;
        this.state.aT = this.state.N | this.state.aT;
        // bd's previous value has just been consumed by bm and aT, so it can be reset to p & aj
        // here; the next chain XORs it with the bD = x ^ aj set on the following statement.
        this.state.bd = this.state.p & this.state.aj;
        this.state.bJ = this.state.p & ~this.state.aj;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.bJ & this.state.F;
        this.state.bJ = this.state.bD ^ this.state.bJ;
        this.state.bJ = this.state.h & this.state.bJ;
        this.state.bD = this.state.x ^ this.state.aj;
        this.state.bd = this.state.bD ^ this.state.bd;
        this.state.bd = this.state.bd & ~this.state.F;
        this.state.bd = this.state.bK ^ this.state.bd;
        this.state.ap = this.state.p & ~this.state.bD;
        this.state.ap = this.state.ap & this.state.F;
        this.state.bL = this.state.bD ^ this.state.bL;
        this.state.bm = this.state.bL ^ this.state.bm;
        this.state.bm = this.state.h & this.state.bm;
        this.state.bm = this.state.aq ^ this.state.bm;
        this.state.aJ = this.state.bD ^ this.state.aJ;
        this.state.bG = this.state.aJ ^ this.state.bG;
        this.state.aJ = this.state.aj & ~this.state.bg;
        // bD is reused as x & ~aj; the bW, aq and later bJ chains read this value, not the x ^ aj
        // above.
        this.state.bD = this.state.x & ~this.state.aj;
        this.state.aq = this.state.F & ~this.state.bD;
        this.state.aq = this.state.bK ^ this.state.aq;
        this.state.aq = this.state.h & this.state.aq;
        this.state.bW = this.state.bD ^ this.state.bW;
        this.state.bK = this.state.F & ~this.state.bW;
        this.state.bK = this.state.bq ^ this.state.bK;
        this.state.aq = this.state.bK ^ this.state.aq;
        this.state.aq = this.state.aq & ~this.state.N;
        this.state.aq = this.state.bm ^ this.state.aq;
        // Y takes the finished aq by XOR and is next read in the e and A masks further down, so
        // the later scratch reuse of aq does not reach it.
        this.state.Y = this.state.aq ^ this.state.Y;
        this.state.bW = this.state.F & ~this.state.bW;
        this.state.bW = this.state.aO ^ this.state.bW;
        this.state.cg = this.state.bW ^ this.state.cg;
        this.state.bW = this.state.bD | this.state.aj;
        this.state.ce = this.state.bW ^ this.state.ce;
        this.state.bs = this.state.ce ^ this.state.bs;
        this.state.bs = this.state.h & this.state.bs;
        this.state.bs = this.state.bk ^ this.state.bs;
        this.state.bs = this.state.bs | this.state.N;
        this.state.bs = this.state.bG ^ this.state.bs;
        // C is read but not written in this method; bs keeps this XORed result, and its next reads
        // are the ai & ~bs and g | bs masks.
        this.state.bs = this.state.bs ^ this.state.C;
        this.state.aH = this.state.bW ^ this.state.aH;
        this.state.ap = this.state.aH ^ this.state.ap;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.bJ & ~this.state.N;
        this.state.bJ = this.state.cg ^ this.state.bJ;
        // ac is reassigned here: every ac read above used the entry value, and the ac & ~a masks
        // near the end see this new one.
        this.state.ac = this.state.bJ ^ this.state.ac;
        this.state.bJ = this.state.p & this.state.bD;
        this.state.bJ = this.state.bD ^ this.state.bJ;
        this.state.bJ = this.state.h & ~this.state.bJ;
        this.state.bJ = this.state.bd ^ this.state.bJ;
        this.state.aT = this.state.bJ ^ this.state.aT;
        // G takes aT by XOR; its next read is in the q and G masks, after q is updated.
        this.state.G = this.state.aT ^ this.state.G;
        this.state.be = this.state.be & ~this.state.E;
        this.state.be = this.state.ai ^ this.state.be;
        this.state.be = this.state.be & this.state.M;
        this.state.be = this.state.g | this.state.be;
        this.state.be = this.state.at ^ this.state.be;
        this.state.ax = this.state.be ^ this.state.ax;
        // ad takes ax by XOR, and W and aN are masked with it at once: W loses the ad lanes, aN
        // becomes ad without the old aN lanes. With ad = 0110 and old aN = 0011, aN = 0100.
        this.state.ad = this.state.ax ^ this.state.ad;
        this.state.W = this.state.W & ~this.state.ad;
        this.state.aN = this.state.ad & ~this.state.aN;
        this.state.ax = this.state.E | this.state.ai;
        this.state.ax = this.state.M & ~this.state.ax;
        this.state.an = this.state.ax ^ this.state.an;
        this.state.an = this.state.o & this.state.an;
        this.state.an = this.state.ah ^ this.state.an;
        // Z accumulates an, bM accumulates Z, and the block below builds masks of Z, f and B
        // before ORing or clearing br. With Z = 1100 and f = 1010, ax first holds Z & ~f = 0100,
        // cg later Z & f = 1000, ap = Z ^ f = 0110, and ax is then rewritten to f & ~Z = 0010.
        this.state.Z = this.state.an ^ this.state.Z;
        this.state.bM = this.state.Z ^ this.state.bM;
        this.state.an = this.state.f | this.state.Z;
        this.state.ah = this.state.B | this.state.an;
        this.state.ah = this.state.br | this.state.ah;
        this.state.an = this.state.B | this.state.an;
        this.state.ax = this.state.Z & ~this.state.f;
        this.state.be = this.state.ax & ~this.state.B;
        this.state.at = this.state.ax & ~this.state.br;
        this.state.aT = this.state.ax ^ this.state.B;
        this.state.aT = this.state.aT ^ this.state.br;
        this.state.bJ = this.state.Z & ~this.state.ax;
        this.state.bd = this.state.br | this.state.bJ;
        this.state.bd = this.state.Z ^ this.state.bd;
        this.state.bD = this.state.bJ ^ this.state.B;
        this.state.bD = this.state.bD & ~this.state.br;
        this.state.bD = this.state.cb ^ this.state.bD;
        this.state.an = this.state.bJ ^ this.state.an;
        this.state.an = this.state.an & ~this.state.br;
        this.state.an = this.state.Z ^ this.state.an;
        this.state.bJ = this.state.ax & ~this.state.B;
        this.state.cb = this.state.B | this.state.ax;
        this.state.ay = this.state.cb ^ this.state.ay;
        this.state.cb = this.state.Z & ~this.state.B;
        this.state.cg = this.state.Z & this.state.f;
        this.state.ap = this.state.f ^ this.state.Z;
        this.state.aH = this.state.ap & ~this.state.B;
        this.state.aH = this.state.cg ^ this.state.aH;
        this.state.cf = this.state.aH ^ this.state.cf;
        this.state.aH = this.state.ap & ~this.state.B;
        this.state.aH = this.state.ax ^ this.state.aH;
        this.state.cb = this.state.ap ^ this.state.cb;
        this.state.cb = this.state.br | this.state.cb;
        this.state.ax = this.state.f & ~this.state.Z;
        this.state.cg = this.state.B | this.state.ax;
        this.state.cg = this.state.ap ^ this.state.cg;
        this.state.cb = this.state.cg ^ this.state.cb;
        this.state.cg = this.state.B | this.state.ax;
        this.state.cg = this.state.f ^ this.state.cg;
        this.state.bW = this.state.br | this.state.cg;
        this.state.at = this.state.cg ^ this.state.at;
        this.state.cg = this.state.ax | this.state.Z;
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bA = this.state.bG ^ this.state.bA;
        this.state.ah = this.state.bG ^ this.state.ah;
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bG = this.state.Z ^ this.state.bG;
        this.state.bW = this.state.bG ^ this.state.bW;
        this.state.bG = this.state.cg & ~this.state.B;
        this.state.bG = this.state.ap ^ this.state.bG;
        this.state.bG = this.state.br | this.state.bG;
        this.state.bJ = this.state.cg ^ this.state.bJ;
        this.state.bG = this.state.bJ ^ this.state.bG;
        this.state.bJ = this.state.ax & ~this.state.B;
        this.state.bJ = this.state.ap ^ this.state.bJ;
        this.state.bJ = this.state.br | this.state.bJ;
        this.state.bJ = this.state.bM ^ this.state.bJ;
        this.state.be = this.state.ax ^ this.state.be;
        this.state.be = this.state.be ^ this.state.br;
        // b and r are read here before the m block overwrites both; b keeps the r lanes where the
        // old b was clear, and z is then masked by the old H.
        this.state.b = this.state.r & ~this.state.b;
        this.state.z = this.state.b & ~this.state.z;
        this.state.z = this.state.H & ~this.state.z;
        this.state.aC = this.state.z ^ this.state.aC;
        this.state.aC = this.state.aC | this.state.al;
        this.state.aC = this.state.aZ ^ this.state.aC;
        // m takes aC by XOR and is the shared operand of the masks below with e, bi, bQ and u; aC
        // is overwritten right after, so it is consumed here first.
        this.state.m = this.state.aC ^ this.state.m;
        this.state.aC = this.state.m & ~this.state.aX;
        this.state.aC = this.state.aC & ~this.state.K;
        this.state.aZ = this.state.m & this.state.e;
        this.state.aZ = this.state.u ^ this.state.aZ;
        this.state.z = this.state.e ^ this.state.m;
        // Clearing bi's lanes from m and XORing bi back gives bi | m: with m = 1100 and bi = 1010,
        // m & ~bi = 0100 and the XOR yields 1110, before K is ORed in.
        this.state.H = this.state.m & ~this.state.bi;
        this.state.H = this.state.bi ^ this.state.H;
        this.state.H = this.state.H | this.state.K;
        this.state.b = this.state.m & this.state.e;
        this.state.b = this.state.as ^ this.state.b;
        // as holds bi ^ (m & ~bQ), which is ORed with K twice, once into r and once into as
        // itself, so the r step must come before as is overwritten.
        this.state.as = this.state.m & ~this.state.bQ;
        this.state.as = this.state.bi ^ this.state.as;
        this.state.r = this.state.as | this.state.K;
        this.state.r = this.state.z ^ this.state.r;
        this.state.as = this.state.as | this.state.K;
        this.state.as = this.state.b ^ this.state.as;
        this.state.as = this.state.C | this.state.as;
        this.state.b = this.state.m & ~this.state.u;
        this.state.b = this.state.aU ^ this.state.b;
        this.state.H = this.state.b ^ this.state.H;
        // ba keeps only the lanes where both m and its old value are set, then K is ORed in.
        this.state.ba = this.state.m & this.state.ba;
        this.state.ba = this.state.K | this.state.ba;
        this.state.b = this.state.m & ~this.state.e;
        this.state.b = this.state.bQ ^ this.state.b;
        this.state.ba = this.state.b ^ this.state.ba;
        this.state.as = this.state.ba ^ this.state.as;
        this.state.bz = this.state.m & ~this.state.bz;
        this.state.bz = this.state.aX ^ this.state.bz;
        this.state.aC = this.state.bz ^ this.state.aC;
        this.state.bz = this.state.m & ~this.state.bQ;
        this.state.bz = this.state.bz & ~this.state.K;
        this.state.bz = this.state.aZ ^ this.state.bz;
        this.state.bz = this.state.bz & ~this.state.C;
        this.state.bz = this.state.r ^ this.state.bz;
        // bQ is read by the as, b and bz chains before it is overwritten with m & bQ here; later
        // readers see only that value XORed with bi.
        this.state.bQ = this.state.m & this.state.bQ;
        this.state.bQ = this.state.bi ^ this.state.bQ;
        this.state.az = this.state.bQ ^ this.state.az;
        this.state.az = this.state.C | this.state.az;
        this.state.az = this.state.H ^ this.state.az;
        this.state.H = this.state.ag & ~this.state.az;
        this.state.H = this.state.as ^ this.state.H;
        // al takes H by XOR, and H is reused as F & ~al for the al, F, N and ad block below; al is
        // read from here on in its new value.
        this.state.al = this.state.H ^ this.state.al;
        this.state.H = this.state.F & ~this.state.al;
        this.state.bi = this.state.N & ~this.state.H;
        this.state.r = this.state.H ^ this.state.N;
        this.state.r = this.state.r & ~this.state.ad;
        this.state.aZ = this.state.N & this.state.H;
        this.state.aZ = this.state.aZ & ~this.state.ad;
        this.state.aZ = this.state.H ^ this.state.aZ;
        this.state.aX = this.state.F & ~this.state.H;
        this.state.ba = this.state.N & ~this.state.aX;
        this.state.ba = this.state.aX ^ this.state.ba;
        this.state.aX = this.state.N & ~this.state.aX;
        this.state.aX = this.state.ad | this.state.aX;
        this.state.b = this.state.N & ~this.state.H;
        // aU = al ^ F; with al = 1100, F = 1010 and N = 0110, aU = 0110, bM gets N & aU = 0110,
        // and ap gets aU ^ N = 0000 before the ad mask.
        this.state.aU = this.state.al ^ this.state.F;
        this.state.z = this.state.N & this.state.aU;
        this.state.z = this.state.H ^ this.state.z;
        this.state.bM = this.state.N & this.state.aU;
        this.state.ap = this.state.aU ^ this.state.N;
        this.state.ap = this.state.ap & ~this.state.ad;
        this.state.bi = this.state.aU ^ this.state.bi;
        this.state.aX = this.state.bi ^ this.state.aX;
        this.state.aU = this.state.N & ~this.state.aU;
        this.state.aU = this.state.H ^ this.state.aU;
        this.state.W = this.state.aU ^ this.state.W;
        this.state.W = this.state.V & ~this.state.W;
        this.state.aU = this.state.al & this.state.F;
        this.state.aU = this.state.N & this.state.aU;
        this.state.aU = this.state.F ^ this.state.aU;
        this.state.aU = this.state.ad | this.state.aU;
        this.state.H = this.state.N & ~this.state.al;
        this.state.aU = this.state.H ^ this.state.aU;
        this.state.bu = this.state.al & ~this.state.bu;
        this.state.bu = this.state.am ^ this.state.bu;
        this.state.m = this.state.bu ^ this.state.m;
        this.state.ci = this.state.ci & ~this.state.al;
        this.state.ci = this.state.aI ^ this.state.ci;
        // E takes ci by XOR, its second update here; the ai and E masks and the w block below read
        // this new E.
        this.state.E = this.state.ci ^ this.state.E;
        this.state.ci = this.state.al | this.state.F;
        this.state.bo = this.state.ci ^ this.state.bo;
        this.state.bu = this.state.ad & ~this.state.bo;
        this.state.bu = this.state.ba ^ this.state.bu;
        this.state.bu = this.state.V & ~this.state.bu;
        this.state.bo = this.state.ad | this.state.bo;
        this.state.am = this.state.ad & ~this.state.ci;
        this.state.am = this.state.bi ^ this.state.am;
        this.state.am = this.state.V & this.state.am;
        this.state.bi = this.state.N & this.state.al;
        this.state.bh = this.state.al & ~this.state.bh;
        this.state.bh = this.state.aI ^ this.state.bh;
        this.state.A = this.state.bh ^ this.state.A;
        this.state.bh = this.state.Y & this.state.A;
        this.state.aI = this.state.I ^ this.state.A;
        this.state.H = this.state.I & this.state.A;
        this.state.cg = this.state.I & ~this.state.A;
        this.state.bk = this.state.A | this.state.cg;
        this.state.ce = this.state.A & ~this.state.I;
        this.state.aO = this.state.A | this.state.I;
        this.state.aq = this.state.N & ~this.state.al;
        this.state.aq = this.state.al ^ this.state.aq;
        this.state.bm = this.state.aq & ~this.state.ad;
        this.state.cc = this.state.al & this.state.cc;
        this.state.cc = this.state.s ^ this.state.cc;
        // cc is rewritten later in the e and Y masks, so after this XOR the cc value built from al
        // and s persists only in O.
        this.state.O = this.state.cc ^ this.state.O;
        this.state.bt = this.state.al ^ this.state.bt;
        this.state.aN = this.state.bt ^ this.state.aN;
        this.state.ap = this.state.bt ^ this.state.ap;
        this.state.ap = this.state.V & this.state.ap;
        this.state.ap = this.state.aN ^ this.state.ap;
        this.state.aN = this.state.al & ~this.state.F;
        this.state.bM = this.state.aN ^ this.state.bM;
        this.state.r = this.state.bM ^ this.state.r;
        this.state.W = this.state.r ^ this.state.W;
        this.state.bv = this.state.aN ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.ad;
        this.state.bv = this.state.z ^ this.state.bv;
        this.state.bv = this.state.V & this.state.bv;
        this.state.bv = this.state.aZ ^ this.state.bv;
        this.state.bv = this.state.aL | this.state.bv;
        this.state.bi = this.state.aN ^ this.state.bi;
        this.state.bi = this.state.V & ~this.state.bi;
        this.state.bi = this.state.aX ^ this.state.bi;
        this.state.bv = this.state.bi ^ this.state.bv;
        // i takes the finished bv by XOR; bv is then rebuilt from N and aN for the bu chain.
        this.state.i = this.state.bv ^ this.state.i;
        this.state.bv = this.state.N & this.state.aN;
        this.state.bv = this.state.aN ^ this.state.bv;
        this.state.bv = this.state.bv & ~this.state.ad;
        this.state.bv = this.state.ci ^ this.state.bv;
        this.state.bu = this.state.bv ^ this.state.bu;
        this.state.bu = this.state.bu & ~this.state.aL;
        this.state.bu = this.state.W ^ this.state.bu;
        // bu is not rewritten after this XOR with ag, so this is the bu value left in the state at
        // return.
        this.state.bu = this.state.bu ^ this.state.ag;
        this.state.b = this.state.aN ^ this.state.b;
        this.state.bm = this.state.b ^ this.state.bm;
        this.state.am = this.state.bm ^ this.state.am;
        this.state.aN = this.state.F | this.state.aN;
        this.state.bm = this.state.aN ^ this.state.N;
        this.state.bm = this.state.bm & ~this.state.ad;
        this.state.bm = this.state.aq ^ this.state.bm;
        this.state.bm = this.state.V & ~this.state.bm;
        this.state.bm = this.state.aU ^ this.state.bm;
        this.state.bm = this.state.aL | this.state.bm;
        this.state.bm = this.state.ap ^ this.state.bm;
        // ai takes bm by XOR, and bm is rebuilt as (E | ai) ^ ai, which equals E & ~ai; ap, aq and
        // W each receive ai & ~E. With E = 1100 and ai = 0110, bm = 1000 and the three copies are
        // 0010.
        this.state.ai = this.state.bm ^ this.state.ai;
        this.state.bm = this.state.E | this.state.ai;
        this.state.bm = this.state.ai ^ this.state.bm;
        this.state.ap = this.state.ai & ~this.state.E;
        this.state.aU = this.state.ai & ~this.state.bs;
        this.state.aq = this.state.ai & ~this.state.E;
        this.state.b = this.state.E | this.state.ai;
        this.state.W = this.state.ai & ~this.state.E;
        this.state.aN = this.state.N & this.state.aN;
        this.state.aN = this.state.ci ^ this.state.aN;
        this.state.bo = this.state.aN ^ this.state.bo;
        this.state.bo = this.state.V & this.state.bo;
        this.state.aN = this.state.ad | this.state.aN;
        this.state.aN = this.state.ba ^ this.state.aN;
        this.state.bo = this.state.aN ^ this.state.bo;
        this.state.bo = this.state.bo & ~this.state.aL;
        this.state.bo = this.state.am ^ this.state.bo;
        // k takes bo by XOR; the new k then masks ci, aX and the bb combinations below.
        this.state.k = this.state.bo ^ this.state.k;
        this.state.az = this.state.az & ~this.state.ag;
        this.state.az = this.state.as ^ this.state.az;
        // ab takes az by XOR and then meets D, T, aA, bg, bP and aQ in the block below; az is
        // reused as scratch at once.
        this.state.ab = this.state.az ^ this.state.ab;
        this.state.az = this.state.D ^ this.state.ab;
        this.state.az = this.state.az & ~this.state.L;
        this.state.as = this.state.ab & this.state.bg;
        this.state.as = this.state.as & ~this.state.L;
        this.state.bo = this.state.ab & this.state.bP;
        this.state.bo = this.state.aA ^ this.state.bo;
        this.state.bo = this.state.bo & ~this.state.L;
        this.state.am = this.state.ab & this.state.aA;
        this.state.am = this.state.aA ^ this.state.am;
        this.state.aN = this.state.ab & ~this.state.D;
        this.state.aN = this.state.aN & this.state.L;
        this.state.ba = this.state.ab & ~this.state.T;
        this.state.bj = this.state.ba ^ this.state.bj;
        this.state.bj = this.state.aj & this.state.bj;
        this.state.ba = this.state.ab & ~this.state.T;
        this.state.ba = this.state.aQ ^ this.state.ba;
        this.state.bo = this.state.ba ^ this.state.bo;
        this.state.bj = this.state.bo ^ this.state.bj;
        this.state.bj = this.state.bj | this.state.h;
        this.state.bo = this.state.aR ^ this.state.ab;
        this.state.bo = this.state.bo ^ this.state.L;
        this.state.ba = this.state.ab & ~this.state.D;
        this.state.ba = this.state.D ^ this.state.ba;
        this.state.ci = this.state.ba & ~this.state.L;
        this.state.ci = this.state.aA ^ this.state.ci;
        this.state.ba = this.state.L | this.state.ba;
        this.state.ba = this.state.ab ^ this.state.ba;
        this.state.ba = this.state.aj & this.state.ba;
        this.state.ba = this.state.ci ^ this.state.ba;
        this.state.bj = this.state.ba ^ this.state.bj;
        // c takes bj by XOR; bj, ba and bv all start from c & ~bT and then diverge. With c = 1100
        // and bT = 0110 that start value is 1000, and bv = c ^ 1000 = 0100, which is c & bT.
        this.state.c = this.state.bj ^ this.state.c;
        this.state.bj = this.state.c & ~this.state.bT;
        this.state.ba = this.state.c & ~this.state.bT;
        this.state.ci = this.state.cg & this.state.c;
        this.state.ci = this.state.k | this.state.ci;
        this.state.bv = this.state.c & ~this.state.bT;
        this.state.bv = this.state.c ^ this.state.bv;
        this.state.bi = this.state.aI & ~this.state.c;
        this.state.aX = this.state.c & ~this.state.ce;
        this.state.aX = this.state.aX & ~this.state.k;
        this.state.aZ = this.state.ab & ~this.state.D;
        this.state.aZ = this.state.bg ^ this.state.aZ;
        this.state.av = this.state.aZ ^ this.state.av;
        this.state.av = this.state.aj & this.state.av;
        this.state.aZ = this.state.ab & this.state.bg;
        this.state.aZ = this.state.aA ^ this.state.aZ;
        this.state.z = this.state.ab & this.state.T;
        this.state.aN = this.state.z ^ this.state.aN;
        this.state.aN = this.state.aj & this.state.aN;
        this.state.aN = this.state.as ^ this.state.aN;
        this.state.aN = this.state.h | this.state.aN;
        this.state.z = this.state.L | this.state.z;
        this.state.z = this.state.am ^ this.state.z;
        this.state.av = this.state.z ^ this.state.av;
        this.state.aR = this.state.ab & this.state.aR;
        this.state.aR = this.state.D ^ this.state.aR;
        this.state.ar = this.state.aR ^ this.state.ar;
        this.state.ar = this.state.aj & ~this.state.ar;
        this.state.bP = this.state.bP ^ this.state.ab;
        this.state.aR = this.state.ab & ~this.state.bg;
        this.state.aR = this.state.bN ^ this.state.aR;
        this.state.aR = this.state.L & ~this.state.aR;
        this.state.aR = this.state.aZ ^ this.state.aR;
        this.state.aJ = this.state.aR ^ this.state.aJ;
        this.state.aN = this.state.aJ ^ this.state.aN;
        // e takes aN by XOR and drives the e, A and Y masks that follow; aN is reused at once as m
        // & e.
        this.state.e = this.state.aN ^ this.state.e;
        this.state.aN = this.state.m & this.state.e;
        this.state.aJ = this.state.e & this.state.A;
        this.state.aR = this.state.Y & this.state.aJ;
        this.state.bh = this.state.aJ ^ this.state.bh;
        // bN = e & ~A, and z = e & ~bN then equals e & A: with e = 1100 and A = 1010, bN = 0100
        // and z = 1000. Each Y & bN or Y & ~bN copy below starts its own chain.
        this.state.bN = this.state.e & ~this.state.A;
        this.state.z = this.state.e & ~this.state.bN;
        this.state.am = this.state.Y & ~this.state.z;
        this.state.as = this.state.Y & ~this.state.bN;
        this.state.r = this.state.Y & this.state.bN;
        this.state.bM = this.state.Y & this.state.bN;
        this.state.bt = this.state.Y & this.state.bN;
        this.state.bt = this.state.A ^ this.state.bt;
        this.state.aR = this.state.bN ^ this.state.aR;
        this.state.cc = this.state.Y & this.state.bN;
        // bN is read by as, r, bM, bt, aR and cc above before this overwrite replaces it with A ^
        // (Y & ~bN).
        this.state.bN = this.state.Y & ~this.state.bN;
        this.state.bN = this.state.A ^ this.state.bN;
        this.state.s = this.state.Y & ~this.state.e;
        this.state.s = this.state.e ^ this.state.s;
        this.state.bK = this.state.A ^ this.state.e;
        this.state.as = this.state.bK ^ this.state.as;
        this.state.bq = this.state.Y & ~this.state.bK;
        this.state.bq = this.state.aJ ^ this.state.bq;
        this.state.aJ = this.state.Y & this.state.bK;
        this.state.aJ = this.state.z ^ this.state.aJ;
        // z is rewritten twice more: A | e for cc, am and aB, then A & ~e for bR, bM and bH. With
        // A = 1010 and e = 1100 these are 1110 and 0010, and bH = z | e is again 1110.
        this.state.z = this.state.A | this.state.e;
        this.state.cc = this.state.z ^ this.state.cc;
        this.state.am = this.state.z ^ this.state.am;
        this.state.bL = this.state.Y & ~this.state.e;
        this.state.bL = this.state.bK ^ this.state.bL;
        this.state.aB = this.state.Y & ~this.state.e;
        this.state.aB = this.state.z ^ this.state.aB;
        this.state.z = this.state.A & ~this.state.e;
        this.state.bR = this.state.Y & this.state.z;
        this.state.bM = this.state.z ^ this.state.bM;
        this.state.bH = this.state.z | this.state.e;
        this.state.by = this.state.Y & this.state.bH;
        this.state.by = this.state.bK ^ this.state.by;
        this.state.bB = this.state.Y & this.state.bH;
        this.state.bB = this.state.A ^ this.state.bB;
        this.state.bY = this.state.ab & ~this.state.aQ;
        this.state.bY = this.state.aA ^ this.state.bY;
        this.state.bY = this.state.L | this.state.bY;
        this.state.bY = this.state.aZ ^ this.state.bY;
        this.state.ar = this.state.bY ^ this.state.ar;
        this.state.ar = this.state.ar & ~this.state.h;
        this.state.ar = this.state.av ^ this.state.ar;
        // q takes ar by XOR, then ar = G | q, av = q & ~G, bY = G ^ q and aZ = q & G. With q =
        // 1100 and G = 1010 these are 1110, 0100, 0110 and 1000.
        this.state.q = this.state.ar ^ this.state.q;
        this.state.ar = this.state.q & ~this.state.G;
        this.state.ar = this.state.G ^ this.state.ar;
        this.state.av = this.state.q & ~this.state.G;
        this.state.bY = this.state.G ^ this.state.q;
        this.state.aZ = this.state.q & this.state.G;
        // aQ has already been read for the bY chain; after this overwrite it feeds az together
        // with bg and the aj mask.
        this.state.aQ = this.state.ab & ~this.state.aQ;
        this.state.aQ = this.state.bg ^ this.state.aQ;
        this.state.az = this.state.aQ ^ this.state.az;
        this.state.aQ = this.state.aj & ~this.state.az;
        this.state.aQ = this.state.bo ^ this.state.aQ;
        this.state.az = this.state.aj & this.state.az;
        this.state.bo = this.state.T ^ this.state.ab;
        this.state.bo = this.state.bo & ~this.state.L;
        this.state.bo = this.state.bP ^ this.state.bo;
        this.state.az = this.state.bo ^ this.state.az;
        this.state.az = this.state.az & ~this.state.h;
        this.state.az = this.state.aQ ^ this.state.az;
        // w takes az by XOR and then meets ai and the new E; az is reused at once as ai | w and
        // later as w & ~ai. With w = 1100 and ai = 1010, az = 1110, bo = 1000, aE = 0110, and the
        // later az = 0100.
        this.state.w = this.state.az ^ this.state.w;
        this.state.az = this.state.ai | this.state.w;
        this.state.W = this.state.az ^ this.state.W;
        this.state.aQ = this.state.az & ~this.state.ai;
        this.state.aQ = this.state.E | this.state.aQ;
        this.state.bo = this.state.w & this.state.ai;
        this.state.bP = this.state.E | this.state.bo;
        this.state.bP = this.state.az ^ this.state.bP;
        this.state.bg = this.state.E | this.state.bo;
        this.state.aA = this.state.ai & ~this.state.bo;
        this.state.bC = this.state.aA ^ this.state.E;
        this.state.aq = this.state.w ^ this.state.aq;
        this.state.aE = this.state.w ^ this.state.ai;
        this.state.aD = this.state.E | this.state.aE;
        this.state.aD = this.state.bo ^ this.state.aD;
        this.state.aY = this.state.aE & ~this.state.E;
        this.state.aY = this.state.az ^ this.state.aY;
        this.state.az = this.state.w & ~this.state.ai;
        this.state.bg = this.state.az ^ this.state.bg;
        this.state.ae = this.state.az & ~this.state.E;
        this.state.ae = this.state.ai ^ this.state.ae;
        // bp and az both get az & ~E from the same w & ~ai value; az then takes aE by XOR, so only
        // bp keeps the masked value.
        this.state.bp = this.state.az & ~this.state.E;
        this.state.az = this.state.az & ~this.state.E;
        this.state.az = this.state.aE ^ this.state.az;
        // aK takes bQ by XOR, is ORed with C and XORed with aC. aC and ag then meet aK in opposite
        // masks: ag & ~aK for aC here, aK & ~ag for the later ag.
        this.state.aK = this.state.bQ ^ this.state.aK;
        this.state.aK = this.state.C | this.state.aK;
        this.state.aK = this.state.aC ^ this.state.aK;
        this.state.aC = this.state.ag & ~this.state.aK;
        this.state.aC = this.state.bz ^ this.state.aC;
        // X takes aC by XOR, and bI, au, bU, bO, aw, bZ, n and bV each combine X with their
        // previous value, by OR or by clearing X's lanes.
        this.state.X = this.state.aC ^ this.state.X;
        this.state.bI = this.state.X | this.state.bI;
        this.state.bI = this.state.aV ^ this.state.bI;
        this.state.bI = this.state.bE | this.state.bI;
        this.state.au = this.state.X | this.state.au;
        this.state.au = this.state.bx ^ this.state.au;
        this.state.bU = this.state.X | this.state.bU;
        this.state.bU = this.state.ao ^ this.state.bU;
        this.state.bU = this.state.bU & ~this.state.bE;
        this.state.bO = this.state.bO & ~this.state.X;
        this.state.bO = this.state.aW ^ this.state.bO;
        this.state.aw = this.state.X | this.state.aw;
        this.state.aw = this.state.bc ^ this.state.aw;
        this.state.aw = this.state.bE | this.state.aw;
        this.state.aw = this.state.bO ^ this.state.aw;
        // o takes aw by XOR; the aA, aS, ax and an masks above all read o's entry value.
        this.state.o = this.state.aw ^ this.state.o;
        this.state.aw = this.state.o | this.state.E;
        this.state.bO = this.state.b & ~this.state.o;
        this.state.bZ = this.state.X | this.state.bZ;
        this.state.bZ = this.state.ch ^ this.state.bZ;
        this.state.bI = this.state.bZ ^ this.state.bI;
        // This is a's only reassignment: the E and a masks near the top used the entry value, and
        // the ac masks below use this one. With ac = 1100 and a = 1010, bZ, ch, ao, bx and aV
        // start as 0100, and bc and aW as 1000.
        this.state.a = this.state.bI ^ this.state.a;
        this.state.bI = this.state.G & ~this.state.a;
        this.state.bI = this.state.i & ~this.state.bI;
        this.state.bZ = this.state.ac & ~this.state.a;
        this.state.ch = this.state.ac & ~this.state.a;
        this.state.bc = this.state.ac & this.state.a;
        this.state.aW = this.state.ac & this.state.a;
        this.state.aW = this.state.E & ~this.state.aW;
        this.state.ao = this.state.ac & ~this.state.a;
        this.state.av = this.state.a & this.state.av;
        this.state.bY = this.state.bY & ~this.state.a;
        this.state.bx = this.state.ac & ~this.state.a;
        this.state.bx = this.state.bx & this.state.E;
        this.state.aV = this.state.ac & ~this.state.a;
        this.state.n = this.state.n & ~this.state.X;
        this.state.n = this.state.bX ^ this.state.n;
        this.state.n = this.state.bE | this.state.n;
        this.state.n = this.state.au ^ this.state.n;
        // K takes n by XOR; the m block above used K's entry value as a mask.
        this.state.K = this.state.n ^ this.state.K;
        this.state.bV = this.state.bV & ~this.state.X;
        this.state.bV = this.state.bw ^ this.state.bV;
        this.state.bU = this.state.bV ^ this.state.bU;
        this.state.bb = this.state.bU ^ this.state.bb;
        this.state.bU = this.state.bb & this.state.ce;
        this.state.bU = this.state.bU & ~this.state.c;
        this.state.bV = this.state.ce ^ this.state.bb;
        this.state.bV = this.state.c | this.state.bV;
        // bw, H, n, aC and aO are scratch here: each is built, consumed by bi, n, cg, bU or H, and
        // rebuilt, so these statements must keep their order.
        this.state.bw = this.state.bb & this.state.I;
        this.state.bw = this.state.H ^ this.state.bw;
        this.state.H = this.state.bw & ~this.state.c;
        this.state.n = this.state.bb & this.state.bk;
        this.state.n = this.state.c | this.state.n;
        this.state.au = this.state.bb & ~this.state.aO;
        this.state.au = this.state.aI ^ this.state.au;
        this.state.bi = this.state.au ^ this.state.bi;
        this.state.bi = this.state.bi & ~this.state.k;
        this.state.bi = this.state.bU ^ this.state.bi;
        this.state.bU = this.state.bb & ~this.state.I;
        this.state.bU = this.state.aI ^ this.state.bU;
        this.state.n = this.state.bU ^ this.state.n;
        this.state.bU = this.state.bb & this.state.I;
        this.state.bU = this.state.I ^ this.state.bU;
        this.state.bU = this.state.c | this.state.bU;
        this.state.cg = this.state.bb & this.state.cg;
        this.state.bV = this.state.cg ^ this.state.bV;
        this.state.bV = this.state.bV | this.state.k;
        this.state.cg = this.state.bb & this.state.I;
        this.state.cg = this.state.ce ^ this.state.cg;
        this.state.cg = this.state.cg & ~this.state.c;
        this.state.cg = this.state.bw ^ this.state.cg;
        this.state.cg = this.state.cg & ~this.state.k;
        this.state.cg = this.state.n ^ this.state.cg;
        this.state.n = this.state.c | this.state.bb;
        this.state.n = this.state.k & this.state.n;
        this.state.bw = this.state.bb & ~this.state.aI;
        this.state.bw = this.state.I ^ this.state.bw;
        this.state.bX = this.state.c | this.state.bw;
        this.state.aC = this.state.bb & ~this.state.I;
        this.state.aC = this.state.c | this.state.aC;
        this.state.aC = this.state.bw ^ this.state.aC;
        this.state.aO = this.state.bb & ~this.state.aO;
        this.state.aO = this.state.ce ^ this.state.aO;
        this.state.bw = this.state.bb & this.state.ce;
        this.state.bw = this.state.A ^ this.state.bw;
        this.state.bw = this.state.c | this.state.bw;
        this.state.bw = this.state.au ^ this.state.bw;
        this.state.aX = this.state.bw ^ this.state.aX;
        this.state.bw = this.state.bb & ~this.state.A;
        this.state.bw = this.state.aI ^ this.state.bw;
        this.state.bU = this.state.bw ^ this.state.bU;
        this.state.n = this.state.bU ^ this.state.n;
        this.state.bU = this.state.k | this.state.bU;
        this.state.bU = this.state.aC ^ this.state.bU;
        this.state.H = this.state.bw ^ this.state.H;
        this.state.H = this.state.H | this.state.k;
        this.state.H = this.state.aO ^ this.state.H;
        this.state.aO = this.state.bb & ~this.state.ce;
        this.state.aO = this.state.I ^ this.state.aO;
        this.state.aO = this.state.aO & ~this.state.c;
        this.state.bV = this.state.aO ^ this.state.bV;
        this.state.bk = this.state.bb & this.state.bk;
        this.state.bk = this.state.ce ^ this.state.bk;
        this.state.bX = this.state.bk ^ this.state.bX;
        this.state.ci = this.state.bX ^ this.state.ci;
        // ag is combined with its old value and aK, then XORed into J; J is then combined with cf,
        // an, ax, cb and ay by OR or mask, and with t and B in the af and d chains.
        this.state.ag = this.state.aK & ~this.state.ag;
        this.state.ag = this.state.bz ^ this.state.ag;
        this.state.J = this.state.ag ^ this.state.J;
        this.state.cf = this.state.J | this.state.cf;
        this.state.cf = this.state.bD ^ this.state.cf;
        this.state.cf = this.state.cf & this.state.R;
        this.state.an = this.state.an & ~this.state.J;
        this.state.an = this.state.be ^ this.state.an;
        this.state.ax = this.state.J | this.state.ax;
        this.state.ax = this.state.aT ^ this.state.ax;
        // aT = t & ~J, and be = t & ~aT then equals t & J: with t = 1100 and J = 1010, aT = 0100
        // and be = 1000. be is then ORed with d or B and masked by af.
        this.state.aT = this.state.t & ~this.state.J;
        this.state.be = this.state.t & ~this.state.aT;
        this.state.bD = this.state.d | this.state.be;
        this.state.ag = this.state.B | this.state.be;
        this.state.be = this.state.B | this.state.be;
        this.state.be = this.state.af & this.state.be;
        this.state.bz = this.state.aT & ~this.state.B;
        this.state.bz = this.state.aT ^ this.state.bz;
        this.state.bz = this.state.af & this.state.bz;
        this.state.cb = this.state.cb & ~this.state.J;
        this.state.cb = this.state.bW ^ this.state.cb;
        this.state.cf = this.state.cb ^ this.state.cf;
        // g takes cf by XOR; cf is rewritten as (g | bs) ^ bs, which equals g & ~bs, and cb and cf
        // both keep its ai lanes. With g = 1100 and bs = 1010 this is 0100.
        this.state.g = this.state.cf ^ this.state.g;
        this.state.cf = this.state.g | this.state.bs;
        this.state.cf = this.state.bs ^ this.state.cf;
        this.state.cb = this.state.cf & this.state.ai;
        this.state.cf = this.state.cf & this.state.ai;
        this.state.bW = this.state.ai & ~this.state.g;
        this.state.bW = this.state.aa & ~this.state.bW;
        this.state.aK = this.state.g | this.state.bs;
        this.state.bX = this.state.aK & ~this.state.ai;
        this.state.aK = this.state.ai | this.state.aK;
        this.state.bk = this.state.J ^ this.state.B;
        this.state.bk = this.state.af & this.state.bk;
        this.state.ce = this.state.J & ~this.state.B;
        this.state.ce = this.state.t ^ this.state.ce;
        this.state.ce = this.state.af & ~this.state.ce;
        this.state.ce = this.state.t ^ this.state.ce;
        this.state.ce = this.state.d | this.state.ce;
        this.state.ce = this.state.bz ^ this.state.ce;
        this.state.ce = this.state.ce & ~this.state.l;
        this.state.bA = this.state.J | this.state.bA;
        this.state.bA = this.state.ah ^ this.state.bA;
        this.state.bA = this.state.R & ~this.state.bA;
        this.state.bA = this.state.an ^ this.state.bA;
        // bF takes bA by XOR, and bF's lanes then finish bV, aX, bi and H, which go into N, T and
        // bE by XOR or are XORed with R; bv loses its bF lanes.
        this.state.bF = this.state.bA ^ this.state.bF;
        this.state.bV = this.state.bV & ~this.state.bF;
        this.state.bV = this.state.n ^ this.state.bV;
        this.state.N = this.state.bV ^ this.state.N;
        this.state.aX = this.state.aX & ~this.state.bF;
        this.state.aX = this.state.ci ^ this.state.aX;
        // T takes aX by XOR, its second update; the T and D masks formed earlier used the value
        // from T's first update near the top.
        this.state.T = this.state.aX ^ this.state.T;
        this.state.aX = this.state.c & ~this.state.bF;
        this.state.bi = this.state.bF | this.state.bi;
        this.state.bi = this.state.cg ^ this.state.bi;
        this.state.bE = this.state.bi ^ this.state.bE;
        this.state.H = this.state.bF | this.state.H;
        this.state.H = this.state.bU ^ this.state.H;
        this.state.H = this.state.H ^ this.state.R;
        this.state.bv = this.state.bv & ~this.state.bF;
        this.state.ay = this.state.J | this.state.ay;
        this.state.ay = this.state.bd ^ this.state.ay;
        this.state.ay = this.state.ay & this.state.R;
        // bd is reused as J ^ t and XORed into cd; bU and cd then take af, by XOR and by OR.
        this.state.bd = this.state.J ^ this.state.t;
        this.state.cd = this.state.bd ^ this.state.cd;
        this.state.bU = this.state.cd ^ this.state.af;
        this.state.cd = this.state.af | this.state.cd;
        // bi = J & ~t is the reverse of the earlier aT = t & ~J; with J = 1010 and t = 1100, bi =
        // 0010. It feeds cg, aP, ci, bV and ag.
        this.state.bi = this.state.J & ~this.state.t;
        this.state.cg = this.state.bi ^ this.state.B;
        this.state.cg = this.state.cg ^ this.state.af;
        this.state.aP = this.state.bi ^ this.state.aP;
        this.state.be = this.state.aP ^ this.state.be;
        this.state.be = this.state.be & ~this.state.d;
        this.state.ci = this.state.bi & ~this.state.B;
        this.state.bV = this.state.bi & ~this.state.B;
        this.state.bV = this.state.aT ^ this.state.bV;
        this.state.ag = this.state.bi ^ this.state.ag;
        this.state.n = this.state.af & ~this.state.ag;
        this.state.n = this.state.bV ^ this.state.n;
        this.state.be = this.state.n ^ this.state.be;
        this.state.ag = this.state.af & this.state.ag;
        // n is built twice from J & ~B, each copy used by a different chain: the first reaches bk
        // after XOR with aT, the second is masked by af.
        this.state.n = this.state.J & ~this.state.B;
        this.state.n = this.state.aT ^ this.state.n;
        this.state.bk = this.state.n ^ this.state.bk;
        this.state.bk = this.state.bk & ~this.state.d;
        this.state.n = this.state.J & ~this.state.B;
        this.state.n = this.state.af & ~this.state.n;
        // bV = B | J XORed with aT and ORed with af gives the final bA; bA is not read again in
        // this method, so this is the value left in the state.
        this.state.bV = this.state.B | this.state.J;
        this.state.bV = this.state.aT ^ this.state.bV;
        this.state.bA = this.state.bV | this.state.af;
    }
}
