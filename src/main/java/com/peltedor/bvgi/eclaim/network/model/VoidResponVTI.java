package com.peltedor.bvgi.eclaim.network.model;

/**
 * Type of VTIResponHoanThanhGiamDinh.vtiCompleted. No caller reads a member of it, so it declares
 * none.
 */
public class VoidResponVTI {
}
