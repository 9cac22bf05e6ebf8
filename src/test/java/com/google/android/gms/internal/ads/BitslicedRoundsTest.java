/*
 * Checks three bitsliced rounds against fixed digests. seeded fills every BitsliceState field by
 * reflection from a seeded Random. Each test runs one transform and hashes all the fields in the
 * same name order. A change in any field's final value, or values landing in swapped fields,
 * changes the digest.
 */
package com.google.android.gms.internal.ads;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import static org.junit.Assert.assertEquals;

/**
 * Each round runs once on a state whose every field holds a fixed pseudo-random value; the
 * digest of all fields afterwards changes when any line of the round is lost, moved or changed.
 */
public class BitslicedRoundsTest {

    private static Field[] fields() {
        Field[] fields = BitsliceState.class.getDeclaredFields();
        // getDeclaredFields has no defined order; sorting by name keeps seeding and digest
        // reproducible from run to run.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        return fields;
    }

    private static BitsliceState seeded() throws IllegalAccessException {
        BitsliceState state = new BitsliceState();
        Random random = new Random(20261217);
        for (Field field : fields()) {
            // Every declared field must accept setInt; otherwise this throws before the round
            // runs.
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    private static long digest(BitsliceState state) throws IllegalAccessException {
        long digest = 17;
        for (Field field : fields()) {
            // A polynomial hash whose long overflow wraps silently: for fields a and b it gives
            // (17·1000003 + a)·1000003 + b, so swapping two values changes it.
            digest = digest * 1_000_003 + field.getInt(state);
        }
        return digest;
    }

    @Test
    public void bitslicedMixingRound() throws Exception {
        BitsliceState state = seeded();
        BlockTransform round = new BitslicedMixingRound(state);
        // Both arguments are null, so the test passes only if the round reads and writes nothing
        // but the state given to its constructor.
        round.transform(null, null);
        assertEquals(8261174084116967507L, digest(state));
    }

    @Test
    public void bitSliceRound() throws Exception {
        BitsliceState state = seeded();
        BlockTransform round = new BitSliceRound(state);
        round.transform(null, null);
        assertEquals(-8572527854216062031L, digest(state));
    }

    @Test
    public void bitslicedRoundTransform() throws Exception {
        BitsliceState state = seeded();
        BlockTransform round = new BitslicedRoundTransform(state);
        round.transform(null, null);
        assertEquals(-2953409012126761048L, digest(state));
    }
}
