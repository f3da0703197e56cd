package com.solnorix.service;

/**
 * Gives the passport (sign-in ticket) that requests carry in their "passport" header.
 */
public interface IPassportService {
    String getPassport();
}
