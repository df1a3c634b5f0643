/*
 * Declares an interface with no members of its own.
 */
package com.nortaria.api.afx

interface NortariaAfxService
