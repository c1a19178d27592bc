/*
 * Pairs a skill Id with a one-byte State value.
 */
package com.valdalin.sakaba_free;

class CHARA_SKILL_DATA {
	int Id;
	byte State;

}
