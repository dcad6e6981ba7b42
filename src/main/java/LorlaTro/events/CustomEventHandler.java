/*
 * Routes a custom event, given as a sprite UID and a numeric event id, to the static handler for
 * that event, and holds those handlers. callCustomEvent looks the UID up through the GameManager
 * kept by the constructor. It reads each parameter by name from the shared customEventArgs map,
 * using 0 when a name is absent, and calls the handler with the found sprite as self. Handlers
 * with bodies either change the sprite directly through NumProp slots and Actions, or point
 * Variables.firstSprite at self, run a SubFunctions partial method and then put the earlier
 * firstSprite back. Because myManager is static and only the constructor sets it, a
 * CustomEventHandler must be built before the first callCustomEvent. Handlers with empty bodies
 * leave all state as it was.
 */
package LorlaTro.events;

import LorlaTro.BasicCanvas;
import LorlaTro.SubFunctions_1;
import LorlaTro.SubFunctions_2;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.SuperMath;
import LorlaTro.tools.Variables;
import com.norrolio.runtime.StringLongMap;
import com.norrolio.support.MemorySupport;

/**
 * The custom events of the game: one static method _name__G(self, args...) per event, where G is
 * the sprite group the event belongs to and self the sprite it runs on. Numeric arguments are
 * fixed point (2880 is 1.0) and come as long. Callers put every argument into customEventArgs
 * under its name as well as passing it, so that Lua reads the same values there.
 * <p>
 * The bodies of the custom events are the game's script content, and the tree holds only a few
 * of them: the SubFunctions pieces that nothing else calls, and events whose effect their name
 * and their callers show through existing calls: _show_item_text_and_icon_by_ID__175,
 * _callNextScene_by_game_progress__21, _call_next_scene_part__30, _change_to_visible__32,
 * _change_to_invisible__32, _stop__244, _increase_combo_streak__119 and _end_combo__119 (the
 * first and the last two only for the part the tree shows). Every other event, the scene builders
 * _scene_N_M__21 among them, is not held by the tree and is left with an empty body: it is not
 * invented here. The combo pieces SubFunctions_1.__partialMethod8 and __partialMethod9 stay
 * uncalled: they need an animatable sprite with an InstProp[2] collection, the group 119 sprite
 * is canvas-only and has none, and the tree does not show which sprite runs them.
 * <p>
 * callCustomEvent numbers the events from 1 to 303 in order of their group, and within a group
 * in order of the method name (String.compareTo); the switch in callCustomEvent lists them.
 */
public final class CustomEventHandler {

	/**
	 * Named arguments of the event being called, fixed point. Shared by all events and by the Lua
	 * bindings (callCustomEvent puts the script's arguments here, getLocalIndicator reads them).
	 */
	public static StringLongMap customEventArgs = new StringLongMap(MemorySupport.StringMemory);

	/**
	 * Static and written only by the constructor, so every instance and every static handler sees
	 * the canvas passed to the most recent construction.
	 */
	private static BasicCanvas myCanvas;
	/**
	 * Used by callCustomEvent to turn a sprite UID into a sprite. It stays null until a
	 * CustomEventHandler is constructed, so a callCustomEvent before that throws
	 * NullPointerException at findSprite.
	 */
	private static GameManager myManager;

	/**
	 * The constructor only fills the two static fields. Building a second handler replaces the
	 * canvas and manager for all callers, because no per-instance state exists.
	 */
	public CustomEventHandler(BasicCanvas canvas, GameManager manager)
	{
		// Order between these two assignments does not matter: nothing reads either field until
		// callCustomEvent runs.
		myCanvas = canvas;
		myManager = manager;
	}

	/**
	 * A named argument from customEventArgs; 0 when the caller did not give it.
	 */
	private static long argument(String name)
	{
		// The containsKey test turns an absent name into 0, which handlers treat like fixed-point
		// 0.0, rather than relying on what get returns for a missing key. Example: with "amount"
		// stored as 8640, argument("amount") returns 8640, which is 3.0; with no "amount" entry it
		// returns 0.
		return customEventArgs.containsKey(name) ? customEventArgs.get(name) : 0L;
	}

	/**
	 * Calls the custom event customEventTypeId (numbered as said at the top of the class) on the
	 * sprite whose UID is spriteUid, with the arguments taken from customEventArgs by name. An
	 * unknown sprite or event id does nothing.
	 */
	public static void callCustomEvent(int spriteUid, int customEventTypeId)
	{
		// Sprites are looked up on every call instead of cached, so a UID whose sprite is gone
		// yields null and the event is dropped before any handler runs. No handler below ever
		// receives a null self.
		BasicSprite sprite = myManager.findSprite(spriteUid);
		if (sprite == null)
			return;
		// Each case reads only the argument names its handler declares, under the exact key
		// strings below, and passes them in declared order. An id outside 1 to 303 falls to
		// default and does nothing, as does a valid id whose handler has an empty body.
		switch (customEventTypeId)
		{
		case 1:
			_init__1(sprite);
			break;
		case 2:
			// Keys are looked up exactly as written, suffixes included, so a caller that stores
			// plain "progress" leaves this handler with 0 for both values.
			_progressUpdate__1(sprite, argument("progress_563f"), argument("roomToLoad_563f"));
			break;
		case 3:
			_upd_com_dsp_time__1(sprite);
			break;
		case 4:
			_on_pause__2(sprite);
			break;
		case 5:
			_init__5(sprite);
			break;
		case 6:
			_on_done__7(sprite);
			break;
		case 7:
			// The key string must match character for character; any other spelling reads as 0
			// through argument.
			_set_fill__9(sprite, argument("percent3534hg35235"));
			break;
		case 8:
			_create_ball__11(sprite);
			break;
		case 9:
			_start__11(sprite);
			break;
		case 10:
			_create_menu_clouds__12(sprite);
			break;
		case 11:
			// Cases 11 and 20 both read "amount" but go to different group handlers, 12 and 21.
			// The id chooses the handler; the key does not.
			_generateBubbles__12(sprite, argument("amount"));
			break;
		case 12:
			_new_init__13(sprite);
			break;
		case 13:
			_change_animation__18(sprite);
			break;
		case 14:
			_update_position__18(sprite);
			break;
		case 15:
			_start_jump__19(sprite);
			break;
		case 16:
			_update_position__20(sprite);
			break;
		case 17:
			// Arguments are read by name, so the order in which the caller filled customEventArgs
			// has no effect. The handler then passes them on to __partialMethod98 in a different
			// order.
			_callNextScene_by_game_progress__21(sprite, argument("is_mid"), argument("scene_number"), argument("next_part_to_call"));
			break;
		case 18:
			_check_if_should_display_dialog__21(sprite);
			break;
		case 19:
			_create_power_up_buttons__21(sprite);
			break;
		case 20:
			_generateBubbles__21(sprite, argument("amount"));
			break;
		case 21:
			// Ids 21 to 138 are the scene builders, sorted by String.compareTo on the full method
			// name. For example, _scene_21_4__21 (27) comes before _scene_22_1__21 (30) because
			// '1' < '2' at the first digit that differs. All scene names come before
			// _set_Next_Scenes_Difficulty_Groups__21 (139) because "_sc" < "_se".
			_scene_16_1__21(sprite);
			break;
		case 22:
			_scene_17_1__21(sprite);
			break;
		case 23:
			_scene_18_1__21(sprite);
			break;
		case 24:
			_scene_19_1__21(sprite);
			break;
		case 25:
			_scene_20_1__21(sprite);
			break;
		case 26:
			_scene_21_1__21(sprite);
			break;
		case 27:
			_scene_21_2__21(sprite);
			break;
		case 28:
			_scene_21_3__21(sprite);
			break;
		case 29:
			_scene_21_4__21(sprite);
			break;
		case 30:
			_scene_22_1__21(sprite);
			break;
		case 31:
			_scene_22_2__21(sprite);
			break;
		case 32:
			_scene_22_3__21(sprite);
			break;
		case 33:
			_scene_22_4__21(sprite);
			break;
		case 34:
			_scene_23_1__21(sprite);
			break;
		case 35:
			_scene_23_2__21(sprite);
			break;
		case 36:
			// _scene_24__21 and _scene_25__21 have no part suffix yet still fall between 23_2 and
			// 26_1, since the comparison is already decided at the scene digits ('3' < '4' < '5' <
			// '6').
			_scene_24__21(sprite);
			break;
		case 37:
			_scene_25__21(sprite);
			break;
		case 38:
			_scene_26_1__21(sprite);
			break;
		case 39:
			_scene_26_2__21(sprite);
			break;
		case 40:
			_scene_26_3__21(sprite);
			break;
		case 41:
			_scene_26_4__21(sprite);
			break;
		case 42:
			_scene_27_1__21(sprite);
			break;
		case 43:
			_scene_27_2__21(sprite);
			break;
		case 44:
			_scene_27_3__21(sprite);
			break;
		case 45:
			_scene_27_4__21(sprite);
			break;
		case 46:
			_scene_28_1__21(sprite);
			break;
		case 47:
			_scene_28_2__21(sprite);
			break;
		case 48:
			_scene_28_3__21(sprite);
			break;
		case 49:
			_scene_28_4__21(sprite);
			break;
		case 50:
			_scene_29_1__21(sprite);
			break;
		case 51:
			_scene_29_2__21(sprite);
			break;
		case 52:
			_scene_29_3__21(sprite);
			break;
		case 53:
			_scene_29_4__21(sprite);
			break;
		case 54:
			_scene_29_5__21(sprite);
			break;
		case 55:
			_scene_30_1__21(sprite);
			break;
		case 56:
			_scene_30_2__21(sprite);
			break;
		case 57:
			_scene_30_3__21(sprite);
			break;
		case 58:
			_scene_30_4__21(sprite);
			break;
		case 59:
			_scene_30_5__21(sprite);
			break;
		case 60:
			_scene_30_6__21(sprite);
			break;
		case 61:
			_scene_30_7__21(sprite);
			break;
		case 62:
			_scene_30_8__21(sprite);
			break;
		case 63:
			_scene_31_1__21(sprite);
			break;
		case 64:
			_scene_31_2__21(sprite);
			break;
		case 65:
			_scene_31_3__21(sprite);
			break;
		case 66:
			_scene_31_4__21(sprite);
			break;
		case 67:
			_scene_31_5__21(sprite);
			break;
		case 68:
			_scene_31_6__21(sprite);
			break;
		case 69:
			_scene_31_7__21(sprite);
			break;
		case 70:
			_scene_31_8__21(sprite);
			break;
		case 71:
			_scene_32_1__21(sprite);
			break;
		case 72:
			_scene_32_2__21(sprite);
			break;
		case 73:
			_scene_32_3__21(sprite);
			break;
		case 74:
			_scene_32_4__21(sprite);
			break;
		case 75:
			_scene_33_1__21(sprite);
			break;
		case 76:
			_scene_33_2__21(sprite);
			break;
		case 77:
			_scene_33_3__21(sprite);
			break;
		case 78:
			_scene_33_4__21(sprite);
			break;
		case 79:
			_scene_33_5__21(sprite);
			break;
		case 80:
			_scene_34_1__21(sprite);
			break;
		case 81:
			_scene_34_2__21(sprite);
			break;
		case 82:
			_scene_34_3__21(sprite);
			break;
		case 83:
			_scene_34_4__21(sprite);
			break;
		case 84:
			_scene_34_5__21(sprite);
			break;
		case 85:
			_scene_35_1__21(sprite);
			break;
		case 86:
			_scene_35_2__21(sprite);
			break;
		case 87:
			_scene_35_3__21(sprite);
			break;
		case 88:
			_scene_35_4__21(sprite);
			break;
		case 89:
			_scene_35_5__21(sprite);
			break;
		case 90:
			_scene_36_1__21(sprite);
			break;
		case 91:
			_scene_36_2__21(sprite);
			break;
		case 92:
			_scene_36_3__21(sprite);
			break;
		case 93:
			_scene_36_4__21(sprite);
			break;
		case 94:
			_scene_37_1__21(sprite);
			break;
		case 95:
			_scene_37_2__21(sprite);
			break;
		case 96:
			_scene_37_3__21(sprite);
			break;
		case 97:
			_scene_37_4__21(sprite);
			break;
		case 98:
			_scene_38_1__21(sprite);
			break;
		case 99:
			_scene_38_2__21(sprite);
			break;
		case 100:
			_scene_38_3__21(sprite);
			break;
		case 101:
			_scene_38_4__21(sprite);
			break;
		case 102:
			_scene_38_5__21(sprite);
			break;
		case 103:
			_scene_39_1__21(sprite);
			break;
		case 104:
			_scene_39_2__21(sprite);
			break;
		case 105:
			_scene_39_3__21(sprite);
			break;
		case 106:
			_scene_39_4__21(sprite);
			break;
		case 107:
			_scene_40_1__21(sprite);
			break;
		case 108:
			_scene_40_2__21(sprite);
			break;
		case 109:
			_scene_40_3__21(sprite);
			break;
		case 110:
			_scene_40_4__21(sprite);
			break;
		case 111:
			_scene_41_1__21(sprite);
			break;
		case 112:
			_scene_41_2__21(sprite);
			break;
		case 113:
			_scene_41_3__21(sprite);
			break;
		case 114:
			_scene_41_4__21(sprite);
			break;
		case 115:
			_scene_42_1__21(sprite);
			break;
		case 116:
			_scene_42_2__21(sprite);
			break;
		case 117:
			_scene_42_3__21(sprite);
			break;
		case 118:
			_scene_42_4__21(sprite);
			break;
		case 119:
			_scene_43_1__21(sprite);
			break;
		case 120:
			_scene_43_2__21(sprite);
			break;
		case 121:
			_scene_43_3__21(sprite);
			break;
		case 122:
			_scene_43_4__21(sprite);
			break;
		case 123:
			_scene_44_1__21(sprite);
			break;
		case 124:
			_scene_44_2__21(sprite);
			break;
		case 125:
			_scene_44_3__21(sprite);
			break;
		case 126:
			_scene_44_4__21(sprite);
			break;
		case 127:
			_scene_44_5__21(sprite);
			break;
		case 128:
			_scene_44_6__21(sprite);
			break;
		case 129:
			_scene_44_7__21(sprite);
			break;
		case 130:
			_scene_44_8__21(sprite);
			break;
		case 131:
			_scene_45_1__21(sprite);
			break;
		case 132:
			_scene_45_2__21(sprite);
			break;
		case 133:
			_scene_45_3__21(sprite);
			break;
		case 134:
			_scene_45_4__21(sprite);
			break;
		case 135:
			_scene_45_5__21(sprite);
			break;
		case 136:
			_scene_45_6__21(sprite);
			break;
		case 137:
			_scene_45_7__21(sprite);
			break;
		case 138:
			_scene_45_8__21(sprite);
			break;
		case 139:
			// All four difficulty-group values are taken from the map at once. Any of them the
			// caller did not store arrives as 0, not as an error.
			_set_Next_Scenes_Difficulty_Groups__21(sprite, argument("next_minimum_difficulty_group"), argument("next_maximal_difficulty_group"), argument("after_next_minimum_difficulty_group"), argument("after_next_maximal_difficulty_group"));
			break;
		case 140:
			_starting_scene__21(sprite);
			break;
		case 141:
			_update_my_height_if_indicator__22(sprite);
			break;
		case 142:
			_moveInRelationToHero__23(sprite);
			break;
		case 143:
			_stopRelationalMovement__23(sprite);
			break;
		case 144:
			_changeAnimationToHeroCollision__24(sprite);
			break;
		case 145:
			_updatePosition__24(sprite);
			break;
		case 146:
			_dropShell__25(sprite);
			break;
		case 147:
			_openShell__25(sprite);
			break;
		case 148:
			_updatePosition__25(sprite);
			break;
		case 149:
			_updatePosition__26(sprite);
			break;
		case 150:
			_coin_collected__27(sprite);
			break;
		case 151:
			_updatePosition__28(sprite);
			break;
		case 152:
			_call_next_scene_part__30(sprite);
			break;
		case 153:
			// block_forever comes straight from the map; when the caller leaves it out it is 0, so
			// the sprite is hidden without the permanent block.
			_change_to_invisible__32(sprite, argument("block_forever"));
			break;
		case 154:
			_change_to_visible__32(sprite);
			break;
		case 155:
			_lock_accelerometer_for_x_seconds__36(sprite, argument("lock_time"), argument("direction"));
			break;
		case 156:
			_air_to_sky_transition__39(sprite);
			break;
		case 157:
			_create_deep_see_bg__39(sprite);
			break;
		case 158:
			_deep_sea_to_reef_transition__39(sprite);
			break;
		case 159:
			_reef_to_air_transition__39(sprite);
			break;
		case 160:
			_sky_to_space_transition__39(sprite);
			break;
		case 161:
			_space_to_Deep_space__39(sprite);
			break;
		case 162:
			_change_to_random_animation__40(sprite);
			break;
		case 163:
			_change_to_random_position__40(sprite);
			break;
		case 164:
			_updatePosition__45(sprite);
			break;
		case 165:
			_re_position__51(sprite, argument("first_time"));
			break;
		case 166:
			_killCrab__54(sprite);
			break;
		case 167:
			_updatePosition__54(sprite);
			break;
		case 168:
			_killPirahna__57(sprite);
			break;
		case 169:
			_updatePosition__57(sprite);
			break;
		case 170:
			_revertWorldMovement__59(sprite, argument("nextYPos"));
			break;
		case 171:
			_updatePosition__59(sprite, argument("nextYPos"));
			break;
		case 172:
			_bounce_from_trampoline__63(sprite);
			break;
		case 173:
			_kill_hero__63(sprite);
			break;
		case 174:
			_updatePosition__63(sprite);
			break;
		case 175:
			_updatePosition__64(sprite);
			break;
		case 176:
			_switch_to_boost_animation__66(sprite);
			break;
		case 177:
			_updatePosition__66(sprite);
			break;
		case 178:
			_change_to_random_animation__71(sprite, argument("specific_animation_ID"));
			break;
		case 179:
			_rePosition__71(sprite, argument("keep_same_animation"));
			break;
		case 180:
			_change_to_random_animation__72(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 181:
			_change_to_random_animation__73(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 182:
			_kill_self__78(sprite);
			break;
		case 183:
			_updatePosition__78(sprite);
			break;
		case 184:
			_look_to_direction__79(sprite);
			break;
		case 185:
			_kill_self__80(sprite);
			break;
		case 186:
			_updatePosition__80(sprite);
			break;
		case 187:
			_updateCloudPosition__82(sprite);
			break;
		case 188:
			_kill_self__84(sprite);
			break;
		case 189:
			_updatePosition__84(sprite);
			break;
		case 190:
			_kill_self__86(sprite);
			break;
		case 191:
			_change_to_random_animation__90(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 192:
			_change_to_random_animation__93(sprite);
			break;
		case 193:
			_change_to_random_position__93(sprite);
			break;
		case 194:
			_change_to_random_animation__99(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 195:
			_change_to_random_animation__100(sprite);
			break;
		case 196:
			_change_to_random_position__100(sprite);
			break;
		case 197:
			_change_to_random_animation__102(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 198:
			_send_end_of_game_analytics__108(sprite);
			break;
		case 199:
			_change_to_bounce_animation__109(sprite);
			break;
		case 200:
			_close_menu__112(sprite);
			break;
		case 201:
			_counter_finished__114(sprite);
			break;
		case 202:
			_change_to_random_animation__117(sprite, argument("x"), argument("y"), argument("mirror"));
			break;
		case 203:
			_start_kick_according_to_rank__118(sprite);
			break;
		case 204:
			_update_position__118(sprite);
			break;
		case 205:
			_end_combo__119(sprite, argument("end_game_after_combo"));
			break;
		case 206:
			_increase_combo_streak__119(sprite);
			break;
		case 207:
			_execute_button_logic__126(sprite);
			break;
		case 208:
			_init__126(sprite, argument("x"), argument("y"), argument("button_id"), argument("bubble_offset_x"));
			break;
		case 209:
			_init__132(sprite, argument("x"), argument("y"));
			break;
		case 210:
			_change_to_bounce_down__133(sprite);
			break;
		case 211:
			_change_to_bounce_mid__133(sprite);
			break;
		case 212:
			_change_to_bounce_up__133(sprite);
			break;
		case 213:
			_updatePosition__134(sprite, argument("next_YPos"));
			break;
		case 214:
			_updatePosition__137(sprite);
			break;
		case 215:
			_updateScoreForEnemyKill__137(sprite);
			break;
		case 216:
			_activate_boots_item__138(sprite);
			break;
		case 217:
			_activate_rocket_consumable__138(sprite);
			break;
		case 218:
			_bounceUpOnCollision__138(sprite, argument("x_axis_speed"), argument("do_double_jump"));
			break;
		case 219:
			_change_to_kick_animation__138(sprite);
			break;
		case 220:
			_createHitBox__138(sprite);
			break;
		case 221:
			_createScreenIndicator__138(sprite);
			break;
		case 222:
			_create_Bubbles_On_Out_of_water_boost__138(sprite);
			break;
		case 223:
			// Uppercase letters sort before '_', so _startBoosting_1__138 (223) precedes
			// _start_out_of_water_boost__138 (224), and in the same way _stopBoosting__138
			// precedes _stop_bubble_bonus__138.
			_startBoosting_1__138(sprite);
			break;
		case 224:
			_start_out_of_water_boost__138(sprite);
			break;
		case 225:
			_stopBoosting__138(sprite);
			break;
		case 226:
			_stop_bubble_bonus__138(sprite, argument("start_safety_timer"));
			break;
		case 227:
			_updateBonus__138(sprite, argument("bonus_type"));
			break;
		case 228:
			_update_bonus_from_buttons__138(sprite, argument("bonus_type"));
			break;
		case 229:
			_exceute_logic__140(sprite);
			break;
		case 230:
			_init__140(sprite, argument("ID"), argument("x"), argument("y"));
			break;
		case 231:
			_closeMenu__144(sprite);
			break;
		case 232:
			_init__144(sprite, argument("top_slider_yPos"), argument("bottom_slider_yPos"), argument("back_button_yPos"));
			break;
		case 233:
			_execute__146(sprite);
			break;
		case 234:
			_hero_jumped_out_of_screen__155(sprite);
			break;
		case 235:
			_open_accomplished_objectives_dialog__155(sprite);
			break;
		case 236:
			_show_objectives_texts__155(sprite);
			break;
		case 237:
			_close_dialog__156(sprite);
			break;
		case 238:
			_reset_text__156(sprite);
			break;
		case 239:
			_close_dialog__157(sprite);
			break;
		case 240:
			_reset_text__157(sprite);
			break;
		case 241:
			_show_accomplished_missions_V_mark__157(sprite, argument("obj_ID"));
			break;
		case 242:
			_init__158(sprite, argument("objective_ID"));
			break;
		case 243:
			_updatePos__165(sprite);
			break;
		case 244:
			_close_menu__171(sprite);
			break;
		case 245:
			_display_stats__171(sprite);
			break;
		case 246:
			_reset_text__171(sprite);
			break;
		case 247:
			_close_menu__173(sprite);
			break;
		case 248:
			_display_stats__173(sprite);
			break;
		case 249:
			_reset_text__173(sprite);
			break;
		case 250:
			_display_coins_and_bucks__175(sprite);
			break;
		case 251:
			_fold_tabs__175(sprite);
			break;
		case 252:
			_show_consumables_list__175(sprite, argument("on_startup"));
			break;
		case 253:
			_show_item_text_and_icon_by_ID__175(sprite, argument("item_ID"), argument("release_lock"));
			break;
		case 254:
			_show_items_list__175(sprite);
			break;
		case 255:
			_show_skills_list__175(sprite);
			break;
		case 256:
			_execute_logic__176(sprite);
			break;
		case 257:
			_execute_logic__177(sprite);
			break;
		case 258:
			_execute_logic__178(sprite);
			break;
		case 259:
			_change_to_GET_MORE__179(sprite);
			break;
		case 260:
			_execute_logic__179(sprite);
			break;
		case 261:
			_execute_logic__180(sprite);
			break;
		case 262:
			_execute_logic__182(sprite);
			break;
		case 263:
			_check_if_maxed__191(sprite, argument("ID"));
			break;
		case 264:
			_change_to_items__194(sprite);
			break;
		case 265:
			_change_to_skills__194(sprite);
			break;
		case 266:
			_execute__195(sprite);
			break;
		case 267:
			_init__195(sprite, argument("ID"));
			break;
		case 268:
			_click_Yes_No__197(sprite, argument("isYes"));
			break;
		case 269:
			_accomplishment_high_score__201(sprite);
			break;
		case 270:
			_accomplishment_no_high_score__201(sprite);
			break;
		case 271:
			_boost__201(sprite);
			break;
		case 272:
			_button_pressed__201(sprite);
			break;
		case 273:
			_buy_item__201(sprite);
			break;
		case 274:
			_death_from_falling__201(sprite);
			break;
		case 275:
			_jelly_wall_trampoline__201(sprite);
			break;
		case 276:
			_load_game_sound_effects__201(sprite);
			break;
		case 277:
			_load_store_sounds__201(sprite);
			break;
		case 278:
			_menu_penguin_random_sound__201(sprite);
			break;
		case 279:
			_play_background_music__201(sprite);
			break;
		case 280:
			_execute_button_logic__206(sprite);
			break;
		case 281:
			_init__206(sprite, argument("x"), argument("y"));
			break;
		case 282:
			_click_Yes_No__207(sprite, argument("isYes"));
			break;
		case 283:
			// 'Y' sorts before every lowercase letter, which is why _YesNoClicked__210 is the
			// first id of group 210, ahead of _changeToSelected__210.
			_YesNoClicked__210(sprite, argument("type"));
			break;
		case 284:
			_changeToSelected__210(sprite, argument("type"));
			break;
		case 285:
			_changeToUnSelected__210(sprite, argument("type"));
			break;
		case 286:
			_close_dialog__210(sprite);
			break;
		case 287:
			_CloseAll__212(sprite);
			break;
		case 288:
			// Within group 212 the ordering is the same: 'C' < 'W' puts _CloseAll__212 (287)
			// before _WhatsDalroDex__212 (288).
			_WhatsDalroDex__212(sprite, argument("shiftUp"));
			break;
		case 289:
			_Init__221(sprite, argument("destroy_after_sync"));
			break;
		case 290:
			_exceute_logic__224(sprite);
			break;
		case 291:
			_init__224(sprite, argument("ID"), argument("x"), argument("y"));
			break;
		case 292:
			_Act__243(sprite);
			break;
		case 293:
			_on_product_purchase__243(sprite, argument("purchase_state"), argument("sum"));
			break;
		case 294:
			_stop__244(sprite);
			break;
		case 295:
			_continue__251(sprite);
			break;
		case 296:
			_create_intro_background__251(sprite);
			break;
		case 297:
			_step1__251(sprite);
			break;
		case 298:
			_destroy_all__259(sprite);
			break;
		case 299:
			_green__266(sprite);
			break;
		case 300:
			_red__266(sprite);
			break;
		case 301:
			// Keys are case-sensitive, so "t" and "T" are separate entries, and the caller must
			// store both for the easing inputs to differ from 0.
			_ease_in__269(sprite, argument("t"), argument("x0"), argument("T"), argument("dist"));
			break;
		case 302:
			_ease_out__269(sprite, argument("t"), argument("x0"), argument("T"), argument("dist"));
			break;
		case 303:
			_set_fill__273(sprite, argument("percent_75744"));
			break;
		default:
			break;
		}
	}

	/**
	 * Empty body: dispatching id 1 to this handler changes no state.
	 */
	public static void _init__1(BasicSprite self)
	{
	}

	/**
	 * Empty body: case 2 reads progress and roomToLoad from the map, but nothing here uses them.
	 */
	public static void _progressUpdate__1(BasicSprite self, long progress, long roomToLoad)
	{
	}

	public static void _upd_com_dsp_time__1(BasicSprite self)
	{
	}

	public static void _on_pause__2(BasicSprite self)
	{
	}

	public static void _init__5(BasicSprite self)
	{
	}

	public static void _on_done__7(BasicSprite self)
	{
	}

	/**
	 * Empty body: the fill percentage from case 7 is received and not read.
	 */
	public static void _set_fill__9(BasicSprite self, long percent3534hg35235)
	{
	}

	public static void _create_ball__11(BasicSprite self)
	{
	}

	public static void _start__11(BasicSprite self)
	{
	}

	public static void _create_menu_clouds__12(BasicSprite self)
	{
	}

	/**
	 * Empty body: the bubble amount from case 11 is received and not read.
	 */
	public static void _generateBubbles__12(BasicSprite self, long amount)
	{
	}

	public static void _new_init__13(BasicSprite self)
	{
	}

	public static void _change_animation__18(BasicSprite self)
	{
	}

	public static void _update_position__18(BasicSprite self)
	{
	}

	public static void _start_jump__19(BasicSprite self)
	{
	}

	public static void _update_position__20(BasicSprite self)
	{
	}

	/**
	 * Starts part 1 of the scene scene_number (a scene number times 2880) on this sprite, through
	 * SubFunctions_2.__partialMethod98. The later parts are sent by _call_next_scene_part__30.
	 */
	public static void _callNextScene_by_game_progress__21(BasicSprite self, long is_mid, long scene_number, long next_part_to_call)
	{
		// Keeps the caller's firstSprite so that, after the call below, it can be restored. A
		// handler reached from inside another handler then hands the outer one back its own
		// firstSprite. Example: A is firstSprite, this runs on B, and A is current again
		// afterwards.
		BasicSprite previousFirstSprite = Variables.firstSprite;
		// Makes self the sprite the partial method works on while it runs, since no sprite is
		// passed to it.
		Variables.firstSprite = self;
		// The parameter order here is scene_number, next_part_to_call, is_mid, not the handler's
		// is_mid-first order. Swapping two of them would send a part number where a scene number
		// is expected.
		SubFunctions_2.__partialMethod98(scene_number, next_part_to_call, is_mid);
		// The restore runs only when the partial method returns normally. An exception thrown
		// inside it leaves self as Variables.firstSprite.
		Variables.firstSprite = previousFirstSprite;
	}

	public static void _check_if_should_display_dialog__21(BasicSprite self)
	{
	}

	public static void _create_power_up_buttons__21(BasicSprite self)
	{
	}

	public static void _generateBubbles__21(BasicSprite self, long amount)
	{
	}

	/**
	 * Empty body, as for every scene builder from case 21 to case 138: calling one changes no
	 * state.
	 */
	public static void _scene_16_1__21(BasicSprite self)
	{
	}

	public static void _scene_17_1__21(BasicSprite self)
	{
	}

	public static void _scene_18_1__21(BasicSprite self)
	{
	}

	public static void _scene_19_1__21(BasicSprite self)
	{
	}

	public static void _scene_20_1__21(BasicSprite self)
	{
	}

	public static void _scene_21_1__21(BasicSprite self)
	{
	}

	public static void _scene_21_2__21(BasicSprite self)
	{
	}

	public static void _scene_21_3__21(BasicSprite self)
	{
	}

	public static void _scene_21_4__21(BasicSprite self)
	{
	}

	public static void _scene_22_1__21(BasicSprite self)
	{
	}

	public static void _scene_22_2__21(BasicSprite self)
	{
	}

	public static void _scene_22_3__21(BasicSprite self)
	{
	}

	public static void _scene_22_4__21(BasicSprite self)
	{
	}

	public static void _scene_23_1__21(BasicSprite self)
	{
	}

	public static void _scene_23_2__21(BasicSprite self)
	{
	}

	public static void _scene_24__21(BasicSprite self)
	{
	}

	public static void _scene_25__21(BasicSprite self)
	{
	}

	public static void _scene_26_1__21(BasicSprite self)
	{
	}

	public static void _scene_26_2__21(BasicSprite self)
	{
	}

	public static void _scene_26_3__21(BasicSprite self)
	{
	}

	public static void _scene_26_4__21(BasicSprite self)
	{
	}

	public static void _scene_27_1__21(BasicSprite self)
	{
	}

	public static void _scene_27_2__21(BasicSprite self)
	{
	}

	public static void _scene_27_3__21(BasicSprite self)
	{
	}

	public static void _scene_27_4__21(BasicSprite self)
	{
	}

	public static void _scene_28_1__21(BasicSprite self)
	{
	}

	public static void _scene_28_2__21(BasicSprite self)
	{
	}

	public static void _scene_28_3__21(BasicSprite self)
	{
	}

	public static void _scene_28_4__21(BasicSprite self)
	{
	}

	public static void _scene_29_1__21(BasicSprite self)
	{
	}

	public static void _scene_29_2__21(BasicSprite self)
	{
	}

	public static void _scene_29_3__21(BasicSprite self)
	{
	}

	public static void _scene_29_4__21(BasicSprite self)
	{
	}

	public static void _scene_29_5__21(BasicSprite self)
	{
	}

	public static void _scene_30_1__21(BasicSprite self)
	{
	}

	public static void _scene_30_2__21(BasicSprite self)
	{
	}

	public static void _scene_30_3__21(BasicSprite self)
	{
	}

	public static void _scene_30_4__21(BasicSprite self)
	{
	}

	public static void _scene_30_5__21(BasicSprite self)
	{
	}

	public static void _scene_30_6__21(BasicSprite self)
	{
	}

	public static void _scene_30_7__21(BasicSprite self)
	{
	}

	public static void _scene_30_8__21(BasicSprite self)
	{
	}

	public static void _scene_31_1__21(BasicSprite self)
	{
	}

	public static void _scene_31_2__21(BasicSprite self)
	{
	}

	public static void _scene_31_3__21(BasicSprite self)
	{
	}

	public static void _scene_31_4__21(BasicSprite self)
	{
	}

	public static void _scene_31_5__21(BasicSprite self)
	{
	}

	public static void _scene_31_6__21(BasicSprite self)
	{
	}

	public static void _scene_31_7__21(BasicSprite self)
	{
	}

	public static void _scene_31_8__21(BasicSprite self)
	{
	}

	public static void _scene_32_1__21(BasicSprite self)
	{
	}

	public static void _scene_32_2__21(BasicSprite self)
	{
	}

	public static void _scene_32_3__21(BasicSprite self)
	{
	}

	public static void _scene_32_4__21(BasicSprite self)
	{
	}

	public static void _scene_33_1__21(BasicSprite self)
	{
	}

	public static void _scene_33_2__21(BasicSprite self)
	{
	}

	public static void _scene_33_3__21(BasicSprite self)
	{
	}

	public static void _scene_33_4__21(BasicSprite self)
	{
	}

	public static void _scene_33_5__21(BasicSprite self)
	{
	}

	public static void _scene_34_1__21(BasicSprite self)
	{
	}

	public static void _scene_34_2__21(BasicSprite self)
	{
	}

	public static void _scene_34_3__21(BasicSprite self)
	{
	}

	public static void _scene_34_4__21(BasicSprite self)
	{
	}

	public static void _scene_34_5__21(BasicSprite self)
	{
	}

	public static void _scene_35_1__21(BasicSprite self)
	{
	}

	public static void _scene_35_2__21(BasicSprite self)
	{
	}

	public static void _scene_35_3__21(BasicSprite self)
	{
	}

	public static void _scene_35_4__21(BasicSprite self)
	{
	}

	public static void _scene_35_5__21(BasicSprite self)
	{
	}

	public static void _scene_36_1__21(BasicSprite self)
	{
	}

	public static void _scene_36_2__21(BasicSprite self)
	{
	}

	public static void _scene_36_3__21(BasicSprite self)
	{
	}

	public static void _scene_36_4__21(BasicSprite self)
	{
	}

	public static void _scene_37_1__21(BasicSprite self)
	{
	}

	public static void _scene_37_2__21(BasicSprite self)
	{
	}

	public static void _scene_37_3__21(BasicSprite self)
	{
	}

	public static void _scene_37_4__21(BasicSprite self)
	{
	}

	public static void _scene_38_1__21(BasicSprite self)
	{
	}

	public static void _scene_38_2__21(BasicSprite self)
	{
	}

	public static void _scene_38_3__21(BasicSprite self)
	{
	}

	public static void _scene_38_4__21(BasicSprite self)
	{
	}

	public static void _scene_38_5__21(BasicSprite self)
	{
	}

	public static void _scene_39_1__21(BasicSprite self)
	{
	}

	public static void _scene_39_2__21(BasicSprite self)
	{
	}

	public static void _scene_39_3__21(BasicSprite self)
	{
	}

	public static void _scene_39_4__21(BasicSprite self)
	{
	}

	public static void _scene_40_1__21(BasicSprite self)
	{
	}

	public static void _scene_40_2__21(BasicSprite self)
	{
	}

	public static void _scene_40_3__21(BasicSprite self)
	{
	}

	public static void _scene_40_4__21(BasicSprite self)
	{
	}

	public static void _scene_41_1__21(BasicSprite self)
	{
	}

	public static void _scene_41_2__21(BasicSprite self)
	{
	}

	public static void _scene_41_3__21(BasicSprite self)
	{
	}

	public static void _scene_41_4__21(BasicSprite self)
	{
	}

	public static void _scene_42_1__21(BasicSprite self)
	{
	}

	public static void _scene_42_2__21(BasicSprite self)
	{
	}

	public static void _scene_42_3__21(BasicSprite self)
	{
	}

	public static void _scene_42_4__21(BasicSprite self)
	{
	}

	public static void _scene_43_1__21(BasicSprite self)
	{
	}

	public static void _scene_43_2__21(BasicSprite self)
	{
	}

	public static void _scene_43_3__21(BasicSprite self)
	{
	}

	public static void _scene_43_4__21(BasicSprite self)
	{
	}

	public static void _scene_44_1__21(BasicSprite self)
	{
	}

	public static void _scene_44_2__21(BasicSprite self)
	{
	}

	public static void _scene_44_3__21(BasicSprite self)
	{
	}

	public static void _scene_44_4__21(BasicSprite self)
	{
	}

	public static void _scene_44_5__21(BasicSprite self)
	{
	}

	public static void _scene_44_6__21(BasicSprite self)
	{
	}

	public static void _scene_44_7__21(BasicSprite self)
	{
	}

	public static void _scene_44_8__21(BasicSprite self)
	{
	}

	public static void _scene_45_1__21(BasicSprite self)
	{
	}

	public static void _scene_45_2__21(BasicSprite self)
	{
	}

	public static void _scene_45_3__21(BasicSprite self)
	{
	}

	public static void _scene_45_4__21(BasicSprite self)
	{
	}

	public static void _scene_45_5__21(BasicSprite self)
	{
	}

	public static void _scene_45_6__21(BasicSprite self)
	{
	}

	public static void _scene_45_7__21(BasicSprite self)
	{
	}

	public static void _scene_45_8__21(BasicSprite self)
	{
	}

	/**
	 * Empty body: the four difficulty-group values from case 139 are not read.
	 */
	public static void _set_Next_Scenes_Difficulty_Groups__21(BasicSprite self, long next_minimum_difficulty_group, long next_maximal_difficulty_group, long after_next_minimum_difficulty_group, long after_next_maximal_difficulty_group)
	{
	}

	public static void _starting_scene__21(BasicSprite self)
	{
	}

	public static void _update_my_height_if_indicator__22(BasicSprite self)
	{
	}

	public static void _moveInRelationToHero__23(BasicSprite self)
	{
	}

	public static void _stopRelationalMovement__23(BasicSprite self)
	{
	}

	public static void _changeAnimationToHeroCollision__24(BasicSprite self)
	{
	}

	public static void _updatePosition__24(BasicSprite self)
	{
	}

	public static void _dropShell__25(BasicSprite self)
	{
	}

	public static void _openShell__25(BasicSprite self)
	{
	}

	public static void _updatePosition__25(BasicSprite self)
	{
	}

	public static void _updatePosition__26(BasicSprite self)
	{
	}

	public static void _coin_collected__27(BasicSprite self)
	{
	}

	public static void _updatePosition__28(BasicSprite self)
	{
	}

	/**
	 * Sends the part NumProp[3] of the scene NumProp[4] of this sprite to every group 21 object:
	 * SubFunctions_2.__partialMethod99 covers scenes 21 to 32, __partialMethod100 scenes 33 to 43
	 * and __partialMethod101 scenes 44 and 45. The three test different scene values, so at most
	 * one of them sends an event.
	 */
	public static void _call_next_scene_part__30(BasicSprite self)
	{
		// Same save-and-restore of Variables.firstSprite as in
		// _callNextScene_by_game_progress__21, around all three partial methods at once.
		BasicSprite previousFirstSprite = Variables.firstSprite;
		// All three partial methods read the scene and part from this sprite's NumProp slots, so
		// self must be firstSprite before the first of them runs.
		Variables.firstSprite = self;
		// The three run in a fixed order with the same firstSprite. Since their scene ranges do
		// not overlap, swapping them would not change which one sends the part.
		SubFunctions_2.__partialMethod99();
		SubFunctions_2.__partialMethod100();
		SubFunctions_2.__partialMethod101();
		Variables.firstSprite = previousFirstSprite;
	}

	/**
	 * Hides the sprite and marks it hidden in NumProp[6]. block_forever goes into NumProp[5]:
	 * the show and hide conditions of group 32 all need NumProp[5] FALSE, so a TRUE (as the
	 * falling-death rule passes) keeps the sprite hidden for good.
	 */
	public static void _change_to_invisible__32(BasicSprite self, long block_forever)
	{
		// Visibility is switched before the flags are written; the flags only steer later show and
		// hide conditions, not this call.
		Actions.setVisibility(self, false);
		// NumProp[6] is set from the same global_intCloud slot on every call, so hiding an already
		// hidden sprite leaves the flag unchanged.
		self.NumProp[6] = Variables.global_intCloud[3];
		// The long argument is narrowed to int for the NumProp slot. Fixed-point flag values such
		// as 2880 fit unchanged, while a value beyond the int range would wrap.
		self.NumProp[5] = (int) block_forever;
	}

	/**
	 * Shows the sprite. NumProp[6] is its hidden flag (global_intCloud[3] TRUE, [4] FALSE):
	 * conditions 88, 90 and 92 show a hidden sprite and 87, 89 and 91 hide a shown one, and only
	 * while NumProp[5] is FALSE.
	 */
	public static void _change_to_visible__32(BasicSprite self)
	{
		// Shown first, then flagged, as in the hide method, so the two always agree after the
		// call.
		Actions.setVisibility(self, true);
		// NumProp[5] is not touched here. A sprite hidden with block_forever TRUE and then shown
		// by this event keeps the block, and the group's conditions will not hide it again.
		self.NumProp[6] = Variables.global_intCloud[4];
	}

	/**
	 * Empty body: lock_time and direction from case 155 are not read.
	 */
	public static void _lock_accelerometer_for_x_seconds__36(BasicSprite self, long lock_time, long direction)
	{
	}

	public static void _air_to_sky_transition__39(BasicSprite self)
	{
	}

	public static void _create_deep_see_bg__39(BasicSprite self)
	{
	}

	public static void _deep_sea_to_reef_transition__39(BasicSprite self)
	{
	}

	public static void _reef_to_air_transition__39(BasicSprite self)
	{
	}

	public static void _sky_to_space_transition__39(BasicSprite self)
	{
	}

	public static void _space_to_Deep_space__39(BasicSprite self)
	{
	}

	public static void _change_to_random_animation__40(BasicSprite self)
	{
	}

	public static void _change_to_random_position__40(BasicSprite self)
	{
	}

	public static void _updatePosition__45(BasicSprite self)
	{
	}

	public static void _re_position__51(BasicSprite self, long first_time)
	{
	}

	public static void _killCrab__54(BasicSprite self)
	{
	}

	public static void _updatePosition__54(BasicSprite self)
	{
	}

	public static void _killPirahna__57(BasicSprite self)
	{
	}

	public static void _updatePosition__57(BasicSprite self)
	{
	}

	/**
	 * Empty body. Cases 170 and 171 both read the key "nextYPos", so one stored value reaches
	 * either handler.
	 */
	public static void _revertWorldMovement__59(BasicSprite self, long nextYPos)
	{
	}

	public static void _updatePosition__59(BasicSprite self, long nextYPos)
	{
	}

	public static void _bounce_from_trampoline__63(BasicSprite self)
	{
	}

	public static void _kill_hero__63(BasicSprite self)
	{
	}

	public static void _updatePosition__63(BasicSprite self)
	{
	}

	public static void _updatePosition__64(BasicSprite self)
	{
	}

	public static void _switch_to_boost_animation__66(BasicSprite self)
	{
	}

	public static void _updatePosition__66(BasicSprite self)
	{
	}

	/**
	 * Empty body: specific_animation_ID from case 178 is not read.
	 */
	public static void _change_to_random_animation__71(BasicSprite self, long specific_animation_ID)
	{
	}

	public static void _rePosition__71(BasicSprite self, long keep_same_animation)
	{
	}

	/**
	 * Empty body. Cases 180, 181, 191, 194, 197 and 202 all read the same "x", "y" and "mirror"
	 * keys, so they share whatever values the caller last stored there.
	 */
	public static void _change_to_random_animation__72(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _change_to_random_animation__73(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _kill_self__78(BasicSprite self)
	{
	}

	public static void _updatePosition__78(BasicSprite self)
	{
	}

	public static void _look_to_direction__79(BasicSprite self)
	{
	}

	public static void _kill_self__80(BasicSprite self)
	{
	}

	public static void _updatePosition__80(BasicSprite self)
	{
	}

	public static void _updateCloudPosition__82(BasicSprite self)
	{
	}

	public static void _kill_self__84(BasicSprite self)
	{
	}

	public static void _updatePosition__84(BasicSprite self)
	{
	}

	public static void _kill_self__86(BasicSprite self)
	{
	}

	public static void _change_to_random_animation__90(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _change_to_random_animation__93(BasicSprite self)
	{
	}

	public static void _change_to_random_position__93(BasicSprite self)
	{
	}

	public static void _change_to_random_animation__99(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _change_to_random_animation__100(BasicSprite self)
	{
	}

	public static void _change_to_random_position__100(BasicSprite self)
	{
	}

	public static void _change_to_random_animation__102(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _send_end_of_game_analytics__108(BasicSprite self)
	{
	}

	public static void _change_to_bounce_animation__109(BasicSprite self)
	{
	}

	public static void _close_menu__112(BasicSprite self)
	{
	}

	public static void _counter_finished__114(BasicSprite self)
	{
	}

	public static void _change_to_random_animation__117(BasicSprite self, long x, long y, long mirror)
	{
	}

	public static void _start_kick_according_to_rank__118(BasicSprite self)
	{
	}

	public static void _update_position__118(BasicSprite self)
	{
	}

	/**
	 * Ends the combo: the count in NumProp[0] starts again from 0. What the combo's end does
	 * besides (and what end_game_after_combo changes) is not held by the tree.
	 */
	public static void _end_combo__119(BasicSprite self, long end_game_after_combo)
	{
		// The count drops to 0 whatever it was before, and end_game_after_combo is not read here,
		// so both values of it give the same result. A later _increase_combo_streak__119 starts
		// again at 2880.
		self.NumProp[0] = 0;
	}

	/**
	 * Counts one more hit in the combo: NumProp[0] is the combo count that the frame-started rule
	 * of group 119 writes into text slots 0 and 3 every frame (1 is 2880).
	 */
	public static void _increase_combo_streak__119(BasicSprite self)
	{
		// Adds one whole unit in fixed point. Example: a count of 5760 (2) becomes 8640 (3); after
		// an _end_combo__119 the next call gives 2880 (1).
		self.NumProp[0] = self.NumProp[0] + 2880;
	}

	public static void _execute_button_logic__126(BasicSprite self)
	{
	}

	public static void _init__126(BasicSprite self, long x, long y, long button_id, long bubble_offset_x)
	{
	}

	public static void _init__132(BasicSprite self, long x, long y)
	{
	}

	public static void _change_to_bounce_down__133(BasicSprite self)
	{
	}

	public static void _change_to_bounce_mid__133(BasicSprite self)
	{
	}

	public static void _change_to_bounce_up__133(BasicSprite self)
	{
	}

	public static void _updatePosition__134(BasicSprite self, long next_YPos)
	{
	}

	public static void _updatePosition__137(BasicSprite self)
	{
	}

	public static void _updateScoreForEnemyKill__137(BasicSprite self)
	{
	}

	public static void _activate_boots_item__138(BasicSprite self)
	{
	}

	public static void _activate_rocket_consumable__138(BasicSprite self)
	{
	}

	/**
	 * Empty body: x_axis_speed and do_double_jump from case 218 are not read.
	 */
	public static void _bounceUpOnCollision__138(BasicSprite self, long x_axis_speed, long do_double_jump)
	{
	}

	public static void _change_to_kick_animation__138(BasicSprite self)
	{
	}

	public static void _createHitBox__138(BasicSprite self)
	{
	}

	public static void _createScreenIndicator__138(BasicSprite self)
	{
	}

	public static void _create_Bubbles_On_Out_of_water_boost__138(BasicSprite self)
	{
	}

	public static void _startBoosting_1__138(BasicSprite self)
	{
	}

	public static void _start_out_of_water_boost__138(BasicSprite self)
	{
	}

	public static void _stopBoosting__138(BasicSprite self)
	{
	}

	public static void _stop_bubble_bonus__138(BasicSprite self, long start_safety_timer)
	{
	}

	/**
	 * Empty body. Cases 227 and 228 both read "bonus_type", and neither handler uses it.
	 */
	public static void _updateBonus__138(BasicSprite self, long bonus_type)
	{
	}

	public static void _update_bonus_from_buttons__138(BasicSprite self, long bonus_type)
	{
	}

	public static void _exceute_logic__140(BasicSprite self)
	{
	}

	/**
	 * Empty body: ID, x and y from case 230 are not read. Case 291 reads the same three keys for
	 * _init__224.
	 */
	public static void _init__140(BasicSprite self, long ID, long x, long y)
	{
	}

	public static void _closeMenu__144(BasicSprite self)
	{
	}

	public static void _init__144(BasicSprite self, long top_slider_yPos, long bottom_slider_yPos, long back_button_yPos)
	{
	}

	public static void _execute__146(BasicSprite self)
	{
	}

	public static void _hero_jumped_out_of_screen__155(BasicSprite self)
	{
	}

	public static void _open_accomplished_objectives_dialog__155(BasicSprite self)
	{
	}

	public static void _show_objectives_texts__155(BasicSprite self)
	{
	}

	public static void _close_dialog__156(BasicSprite self)
	{
	}

	public static void _reset_text__156(BasicSprite self)
	{
	}

	public static void _close_dialog__157(BasicSprite self)
	{
	}

	public static void _reset_text__157(BasicSprite self)
	{
	}

	public static void _show_accomplished_missions_V_mark__157(BasicSprite self, long obj_ID)
	{
	}

	public static void _init__158(BasicSprite self, long objective_ID)
	{
	}

	public static void _updatePos__165(BasicSprite self)
	{
	}

	public static void _close_menu__171(BasicSprite self)
	{
	}

	public static void _display_stats__171(BasicSprite self)
	{
	}

	public static void _reset_text__171(BasicSprite self)
	{
	}

	public static void _close_menu__173(BasicSprite self)
	{
	}

	public static void _display_stats__173(BasicSprite self)
	{
	}

	public static void _reset_text__173(BasicSprite self)
	{
	}

	public static void _display_coins_and_bucks__175(BasicSprite self)
	{
	}

	public static void _fold_tabs__175(BasicSprite self)
	{
	}

	/**
	 * Empty body: on_startup from case 252 is not read.
	 */
	public static void _show_consumables_list__175(BasicSprite self, long on_startup)
	{
	}

	/**
	 * Writes the texts of the item item_ID into text slots 6, 1 and 0 of this sprite (and a
	 * consumable's count into slot 9), sets NumProp[35] and the item's value (NumProp[21] or
	 * NumProp[22]). This is the SubFunctions_1 chain 6 to 1, keyed by the same item ids; an id that
	 * no link lists (as the -1 passed by SubFunctions_1.__partialMethod7) changes nothing. The
	 * icon part and the use of release_lock are not held by the tree.
	 */
	public static void _show_item_text_and_icon_by_ID__175(BasicSprite self, long item_ID, long release_lock)
	{
		// Saves the caller's firstSprite, as the scene handlers do, because __partialMethod6
		// writes into the text slots and NumProp of whichever sprite is firstSprite.
		BasicSprite previousFirstSprite = Variables.firstSprite;
		Variables.firstSprite = self;
		// Both longs are passed on unchanged; the item id picks the link of the SubFunctions_1
		// chain, and release_lock goes along with it.
		SubFunctions_1.__partialMethod6(item_ID, release_lock);
		// Puts the caller's sprite back, so later rules that read firstSprite act on the caller's
		// sprite again, not on this one.
		Variables.firstSprite = previousFirstSprite;
	}

	public static void _show_items_list__175(BasicSprite self)
	{
	}

	public static void _show_skills_list__175(BasicSprite self)
	{
	}

	public static void _execute_logic__176(BasicSprite self)
	{
	}

	public static void _execute_logic__177(BasicSprite self)
	{
	}

	public static void _execute_logic__178(BasicSprite self)
	{
	}

	public static void _change_to_GET_MORE__179(BasicSprite self)
	{
	}

	public static void _execute_logic__179(BasicSprite self)
	{
	}

	public static void _execute_logic__180(BasicSprite self)
	{
	}

	public static void _execute_logic__182(BasicSprite self)
	{
	}

	/**
	 * Empty body: the ID from case 263 is not read.
	 */
	public static void _check_if_maxed__191(BasicSprite self, long ID)
	{
	}

	public static void _change_to_items__194(BasicSprite self)
	{
	}

	public static void _change_to_skills__194(BasicSprite self)
	{
	}

	public static void _execute__195(BasicSprite self)
	{
	}

	public static void _init__195(BasicSprite self, long ID)
	{
	}

	/**
	 * Empty body. Cases 268 and 282 both read "isYes" for different groups, and neither handler
	 * uses it.
	 */
	public static void _click_Yes_No__197(BasicSprite self, long isYes)
	{
	}

	public static void _accomplishment_high_score__201(BasicSprite self)
	{
	}

	public static void _accomplishment_no_high_score__201(BasicSprite self)
	{
	}

	public static void _boost__201(BasicSprite self)
	{
	}

	public static void _button_pressed__201(BasicSprite self)
	{
	}

	public static void _buy_item__201(BasicSprite self)
	{
	}

	public static void _death_from_falling__201(BasicSprite self)
	{
	}

	public static void _jelly_wall_trampoline__201(BasicSprite self)
	{
	}

	public static void _load_game_sound_effects__201(BasicSprite self)
	{
	}

	public static void _load_store_sounds__201(BasicSprite self)
	{
	}

	public static void _menu_penguin_random_sound__201(BasicSprite self)
	{
	}

	public static void _play_background_music__201(BasicSprite self)
	{
	}

	public static void _execute_button_logic__206(BasicSprite self)
	{
	}

	public static void _init__206(BasicSprite self, long x, long y)
	{
	}

	public static void _click_Yes_No__207(BasicSprite self, long isYes)
	{
	}

	/**
	 * Empty body. Cases 283, 284 and 285 all read the key "type", so one stored value reaches all
	 * three group 210 handlers.
	 */
	public static void _YesNoClicked__210(BasicSprite self, long type)
	{
	}

	public static void _changeToSelected__210(BasicSprite self, long type)
	{
	}

	public static void _changeToUnSelected__210(BasicSprite self, long type)
	{
	}

	public static void _close_dialog__210(BasicSprite self)
	{
	}

	public static void _CloseAll__212(BasicSprite self)
	{
	}

	/**
	 * Empty body: shiftUp from case 288 is not read.
	 */
	public static void _WhatsDalroDex__212(BasicSprite self, long shiftUp)
	{
	}

	public static void _Init__221(BasicSprite self, long destroy_after_sync)
	{
	}

	public static void _exceute_logic__224(BasicSprite self)
	{
	}

	public static void _init__224(BasicSprite self, long ID, long x, long y)
	{
	}

	public static void _Act__243(BasicSprite self)
	{
	}

	/**
	 * Empty body: purchase_state and sum from case 293 are not read.
	 */
	public static void _on_product_purchase__243(BasicSprite self, long purchase_state, long sum)
	{
	}

	/**
	 * Stops the sprite where the conditions of group 244 have just put it: velocity and
	 * acceleration become 0 (the acceleration matters, since the halfway rule brakes with
	 * AccelerationX/Y = -velocity). Written in the same form as the inline stops of the
	 * ConditionsEventHandler.
	 */
	public static void _stop__244(BasicSprite self)
	{
		// Velocity is cleared before acceleration. The Y part is negated after the int cast, the
		// same sign handling used for the acceleration below, so both come out as the vector built
		// from zero inputs.
		Actions.setVelocity(self, (int) SuperMath.getVectorX(0L, 0L), -(int) SuperMath.getVectorY(0L, 0L));
		// Acceleration is built from the same zero inputs. Leaving it as it was would let the next
		// physics step start the sprite moving again.
		Actions.setAcceleration(self, (int) SuperMath.getVectorX(0L, 0L), -(int) SuperMath.getVectorY(0L, 0L));
	}

	public static void _continue__251(BasicSprite self)
	{
	}

	public static void _create_intro_background__251(BasicSprite self)
	{
	}

	public static void _step1__251(BasicSprite self)
	{
	}

	public static void _destroy_all__259(BasicSprite self)
	{
	}

	public static void _green__266(BasicSprite self)
	{
	}

	public static void _red__266(BasicSprite self)
	{
	}

	/**
	 * Empty body: t, x0, T and dist from case 301 are not read. Case 302 passes the same four keys
	 * to _ease_out__269.
	 */
	public static void _ease_in__269(BasicSprite self, long t, long x0, long T, long dist)
	{
	}

	/**
	 * Empty body: the four easing values from case 302 are not read, so the event leaves the
	 * sprite unchanged.
	 */
	public static void _ease_out__269(BasicSprite self, long t, long x0, long T, long dist)
	{
	}

	/**
	 * Empty body: the fill percentage from case 303, read under its own key, is not used. Case 7
	 * sends a similar value to _set_fill__9 under a different key.
	 */
	public static void _set_fill__273(BasicSprite self, long percent_75744)
	{
	}

}
