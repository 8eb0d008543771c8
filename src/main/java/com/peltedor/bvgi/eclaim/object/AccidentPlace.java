package com.peltedor.bvgi.eclaim.object;

/**
 * Element type of Claim's accident place list. No caller reads a member of it, so it declares
 * none.
 */
public class AccidentPlace {
}
