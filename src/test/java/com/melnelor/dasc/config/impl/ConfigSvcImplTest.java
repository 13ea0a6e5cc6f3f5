/*
 * Integration tests that drive ConfigSvc and ConfigValueDmn through a full Spring context and its
 * repositories. store seeds definitions and options, set builds a ConfigInstanceDTO from a stored
 * definition and returns the audit text the service leaves in CurrentAction, and stored reads raw
 * value rows back. The checks cover full-mark lookup, the JSON from prepare and
 * getConfigInstanceValues, audit messages, type validation, refusals with their exact business
 * messages, and the value domain's handling of blank guids.
 */
package com.melnelor.dasc.config.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.dasc.config.api.ConfigInstanceDTO;
import com.melnelor.dasc.config.api.ConfigSvc;
import com.melnelor.dasc.config.api.ConfigValue;
import com.melnelor.dasc.config.api.ConfigValueDmn;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionOptionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionOptionRepo;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionRepo;
import com.melnelor.dasc.config.impl.jpa.ConfigValueRepo;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each test starts from a new context and database holding Root/Group with the leaves item (type 1,
 * int), level (type 2, options off/on), modes (type 3, options r/w) and note (type 1, valueType 4).
 */
@SpringBootTest
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
class ConfigSvcImplTest {

	@Autowired
	ConfigSvc configSvc;

	@Autowired
	ConfigValueDmn configValueDmn;

	/**
	 * Repositories are used directly to seed and inspect rows without going through the service's
	 * rules.
	 */
	@Autowired
	ConfigDefinitionRepo definitionRepo;

	@Autowired
	ConfigDefinitionOptionRepo optionRepo;

	@Autowired
	ConfigValueRepo valueRepo;

	@BeforeEach
	void store() {
		// root has no parent, so every full mark in these tests starts with root.
		define("root", null, 1, 1, null);
		define("group", "root", 1, 1, null);
		// The default 5 is what every reader of item returns until a value is set.
		define("item", "group", 1, 2, "5");
		define("level", "group", 2, 1, "off");
		define("modes", "group", 3, 1, "r");
		define("note", "group", 1, 4, "x");
		// Option values are what get stored and read: with nothing set, level reads false through
		// its default option off.
		option("off", "level", "false");
		option("on", "level", "true");
		option("r", "modes", "read");
		option("w", "modes", "write");
	}

	/**
	 * Guid doubles as mark, and the name is the guid capitalised, e.g. item gives Item, which is
	 * how paths such as Root/Group/Item appear in audit text; the remark is the guid plus 说明,
	 * echoed by prepare and getConfigInstanceValues.
	 */
	void define(String guid, String parentGuid, int type, int valueType, String defaultValue) {
		ConfigDefinitionEntity definition = new ConfigDefinitionEntity();
		definition.setGuid(guid);
		definition.setParentGuid(parentGuid);
		definition.setName(guid.substring(0, 1).toUpperCase() + guid.substring(1));
		definition.setMark(guid);
		definition.setType(type);
		definition.setValueType(valueType);
		definition.setDefaultValue(defaultValue);
		definition.setRemark(guid + "说明");
		definitionRepo.save(definition);
	}

	void option(String guid, String definitionGuid, String value) {
		ConfigDefinitionOptionEntity option = new ConfigDefinitionOptionEntity();
		option.setGuid(guid);
		option.setDefinitionGuid(definitionGuid);
		option.setName(guid);
		option.setValue(value);
		optionRepo.save(option);
	}

	/**
	 * Only guid, type, valueType and the three value fields are filled; the result is whatever
	 * setConfigInstance put into the action, null if it set nothing, as for group.
	 */
	String set(String guid, String value, String optionGuid, String optionGuids) {
		ConfigDefinitionEntity definition = definitionRepo.findByGuid(guid);
		ConfigInstanceDTO dto = new ConfigInstanceDTO();
		dto.setGuid(guid);
		dto.setType(definition.getType());
		dto.setValueType(definition.getValueType());
		dto.setValue(value);
		dto.setOptionGuid(optionGuid);
		dto.setOptionGuids(optionGuids);
		// A fresh action per call keeps a result from an earlier set from showing up here.
		CurrentAction action = new CurrentAction();
		configSvc.setConfigInstance(dto, action);
		return action.getResult();
	}

	/**
	 * Reads rows straight from the repository, so it shows what was saved and never defaults:
	 * empty for item before any set despite its default 5.
	 */
	List<String> stored(String guid) {
		List<String> values = new ArrayList<>();
		for (ConfigValue value : valueRepo.findByDefinitionGuid(guid)) {
			values.add(value.getValue());
		}
		return values;
	}

	@Test
	void getDefinitions() {
		// All six seeded definitions count, inner nodes root and group included.
		assertEquals(6, configSvc.getDefinitions().size());
	}

	@Test
	void lookUpByMarkAndFullMark() {
		// Finding by a single mark still fills fullMark with the whole path from root.
		assertEquals("root.group.item", configSvc.getByConfigDefinitionMark("item").getFullMark());
		assertEquals("item", configSvc.getByConfigDefinitionFullMark("root.group.item").getGuid());
		// group.item fails at its first segment, because group is looked up with parent null.
		assertNull(configSvc.getByConfigDefinitionFullMark("group.item"));
	}

	@Test
	void prepare() {
		// With nothing set, defaults takes its value from the definition default, its mark as the
		// full mark and its remark from the definition.
		JSONObject prepared = JSON.parseObject(configSvc.prepare("item"));
		assertEquals("5", prepared.getJSONObject("defaults").getString("value"));
		assertEquals("root.group.item", prepared.getJSONObject("defaults").getString("mark"));
		assertEquals("item说明", prepared.getJSONObject("defaults").getString("remark"));
		// For an option definition, options lists both off and on.
		assertEquals(2, JSON.parseObject(configSvc.prepare("level")).getJSONArray("options").size());
		set("modes", null, null, "r,w");
		// After a multi-choice set, defaults carries the stored selection as the comma list rather
		// than the definition default r.
		assertEquals("r,w", JSON.parseObject(configSvc.prepare("modes")).getJSONObject("defaults").getString("optionGuids"));
	}

	@Test
	void setConfigInstance() {
		// The audit text joins definition names with /, then shows the old value, null before any
		// set, and the new one.
		assertEquals("安全策略[Root/Group/Item]的值由[null]修改为[12]", set("item", "12", null, null));
		assertEquals("安全策略[Root/Group/Item]的值由[12]修改为[7]", set("item", "7", null, null));
		// The second set replaced the row instead of adding one, so only 7 remains.
		assertEquals(Arrays.asList("7"), stored("item"));
		// For a single option the audit shows the option's value true, not its guid on.
		assertEquals("安全策略[Root/Group/Level]的值由[null]修改为[true]", set("level", null, "on", null));
		// Several options show as their values joined by dots, and one row is stored per option in
		// the order given.
		assertEquals("安全策略[Root/Group/Modes]的值由[null]修改为[read.write]", set("modes", null, null, "r,w"));
		assertEquals(Arrays.asList("read", "write"), stored("modes"));
	}

	@Test
	void getConfigInstance() {
		set("item", "12", null, null);
		set("level", null, "on", null);
		set("modes", null, null, "r,w");
		// Each kind comes back in the form it was set: the value, the option guid, or the comma
		// list of option guids.
		assertEquals("12", configSvc.getConfigInstance("item").getValue());
		assertEquals("on", configSvc.getConfigInstance("level").getOptionGuid());
		assertEquals("r,w", configSvc.getConfigInstance("modes").getOptionGuids());
	}

	@Test
	void getConfigInstanceValues() {
		set("item", "12", null, null);
		// The effective value comes from the stored row, while the remark comes from the
		// definition, since set never fills a remark.
		assertEquals("[{\"key\":\"策略生效值\",\"value\":\"12\"},{\"key\":\"备注\",\"value\":\"item说明\"}]",
				configSvc.getConfigInstanceValues("item"));
	}

	@Test
	void deleteConfigInstance() {
		set("item", "12", null, null);
		// While a value is stored it wins over the default 5.
		assertEquals(12, configSvc.getIntegerValueByFullMark("root.group.item"));
		configSvc.deleteConfigInstance("item");
		assertTrue(stored("item").isEmpty());
		// After the rows are deleted, reading falls back to the definition default.
		assertEquals(5, configSvc.getIntegerValueByFullMark("root.group.item"));
	}

	@Test
	void readByFullMark() {
		// With nothing stored, each reader falls back to the default 5, as text, integer or
		// double.
		assertEquals("5", configSvc.getValueByFullMark("root.group.item").get(0).getValue());
		assertEquals("5", configSvc.getStringValueByFullMark("root.group.item"));
		assertEquals(5, configSvc.getIntegerValueByFullMark("root.group.item"));
		// root.group.none matches no definition, so this overload returns the given 9 instead of
		// failing.
		assertEquals(9, configSvc.getIntegerValueByFullMark("root.group.none", 9));
		assertEquals(5.0, configSvc.getDoubleValueByFullMark("root.group.item"));
		// level's default is the option guid off, which resolves to that option's value false
		// before it becomes a boolean.
		assertEquals(false, configSvc.getBooleanValueByFullMark("root.group.level"));
		// For modes the default option r resolves to read.
		assertEquals("read", configSvc.getStringValueByFullMark("root.group.modes"));
		set("level", null, "on", null);
		assertEquals(true, configSvc.getBooleanValueByFullMark("root.group.level"));
		// An unknown full mark gives an empty list, not null.
		assertTrue(configSvc.getValueByFullMark("root.group.none").isEmpty());
	}

	@Test
	void setRules() {
		// Empty input is rejected for the int item with its own message.
		BusinessException empty = assertThrows(BusinessException.class, () -> set("item", "", null, null));
		assertEquals("设置定的参数值为空，请重新设置", empty.getMessage());
		// 1.5 fails integer validation with a different message than empty input.
		BusinessException notInt = assertThrows(BusinessException.class, () -> set("item", "1.5", null, null));
		assertEquals("输入参数不合法，请输入正确的参数值", notInt.getMessage());
		// For group the service stores nothing and leaves the action's result null, as the next
		// check confirms.
		assertNull(set("group", "3", null, null));
		assertTrue(stored("group").isEmpty());
		set("note", "", null, null);
		// note, with valueType 4, accepts an empty value and stores it as an empty string.
		assertEquals(Arrays.asList(""), stored("note"));
		// Its values JSON then carries a warning text about the empty value.
		assertTrue(configSvc.getConfigInstanceValues("note").contains("该参数目前设定值为空,请注意！"));
	}

	@Test
	void refusals() {
		set("item", "12", null, null);
		// root cannot be deleted while item, two levels below it, has a stored value, so the check
		// reaches past direct children.
		BusinessException disable = assertThrows(BusinessException.class, () -> configSvc.deleteConfigInstance("root"));
		assertEquals("此配置项的子配置项已启用，不能禁用，请先禁用子配置项", disable.getMessage());
		// Reading the instance of a definition with no stored value throws instead of falling back
		// to defaults as prepare does.
		BusinessException instance = assertThrows(BusinessException.class, () -> configSvc.getConfigInstance("level"));
		assertEquals("guid=[level]配置项未启用或对应的配置实例数据不存在", instance.getMessage());
	}

	@Test
	@Transactional
	void valueDmnDropsBlankGuidsAndJoinsValues() {
		set("modes", null, null, "r,w");
		// Values of a multi-option definition are joined with dots in stored order.
		assertEquals("read.write", configValueDmn.getValueByDefinitionGuid("modes"));
		// The list must be mutable because countByDefinitionGuidIn removes blank and empty guids
		// from it; Arrays.asList alone would refuse removal.
		List<String> guids = new ArrayList<>(Arrays.asList(" ", "modes", ""));
		// Counts the two modes rows once the blank guids are dropped.
		assertEquals(2, configValueDmn.countByDefinitionGuidIn(guids));
		assertEquals(Arrays.asList("modes"), guids);
		configValueDmn.deleteByDefinitionGuids(guids);
		assertTrue(stored("modes").isEmpty());
	}
}
