/*
 * Serves configuration definitions and their stored values. It reads values by full mark through a
 * Spring cache, writes and clears values for leaf definitions, and renders JSON text for display.
 * Reads go through getStringValueByFullMark, which calls the @Cacheable method on the Spring proxy
 * so that the "configValue" cache, keyed by full mark, is consulted. The typed getters parse that
 * string. Writes delete a definition's rows, add new rows through addConfigValue, then refresh the
 * cache entry by calling cachePut on the proxy, so later cached reads see the new value. Type 1
 * stores a literal value, type 2 one option, and type 3 one row per chosen option guid.
 */
package com.melnelor.dasc.config.impl;

import com.alibaba.fastjson2.JSON;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.base.common.helper.BeanHelper;
import com.melnelor.bdf.spring.common.context.SpringContextHolder;
import com.melnelor.bdf.util.base.CollectionUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.dasc.config.api.ConfigDefinition;
import com.melnelor.dasc.config.api.ConfigDefinitionDTO;
import com.melnelor.dasc.config.api.ConfigDefinitionDmn;
import com.melnelor.dasc.config.api.ConfigDefinitionOption;
import com.melnelor.dasc.config.api.ConfigDefinitionOptionDmn;
import com.melnelor.dasc.config.api.ConfigInstanceDTO;
import com.melnelor.dasc.config.api.ConfigRepoCache;
import com.melnelor.dasc.config.api.ConfigSvc;
import com.melnelor.dasc.config.api.ConfigValue;
import com.melnelor.dasc.config.api.ConfigValueDTO;
import com.melnelor.dasc.config.api.ConfigValueDmn;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigDefinitionOptionEntity;
import com.melnelor.dasc.config.impl.jpa.ConfigValueEntity;
import com.melnelor.dcc.security.auth.api.CurrentAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.transaction.Transactional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ConfigSvcImpl implements ConfigSvc {

	private ConfigSvcImpl getThisProxy() {
		return springContextHolder.getProxy(this.getClass());
	}

	@Autowired
	ConfigDefinitionDmn configDefinitionDmn;

	@Autowired
	ConfigDefinitionOptionDmn configDefinitionOptionDmn;

	@Autowired
	ConfigValueDmn configValueDmn;

	@Autowired
	ConfigRepoCache configRepoCache;

	@Resource
	SpringContextHolder springContextHolder;

	private static final String CONFIG_PASSWORD_COMPLEXITY_PATTERN_LOWER_LETTER = "[a-z]";
	private static final String CONFIG_PASSWORD_COMPLEXITY_PATTERN_UPPER_LETTER = "[A-Z]";
	private static final String CONFIG_PASSWORD_COMPLEXITY_PATTERN_NUMBER = "[0-9]";
	private static final String CONFIG_PASSWORD_COMPLEXITY_PATTERN_METACHARACTER = "[\\W]";

	@Override
	public List<ConfigDefinition> getDefinitions() {
		// Copies the values into a new list, so callers that change the result leave the cached
		// map untouched.
		return new ArrayList<>(configRepoCache.getDefinitionMap().values());
	}

	@Override
	public ConfigDefinitionDTO getByConfigDefinitionMark(String mark) {
		ConfigDefinition config = configDefinitionDmn.getByMark(mark);
		ConfigDefinitionDTO configDto = BeanHelper.copyProperties(config, ConfigDefinitionDTO.class);
		// The full mark is computed from the definition by configDefinitionDmn and set on the DTO
		// after the property copy.
		configDto.setFullMark(configDefinitionDmn.geneFullMark(config));
		return configDto;
	}

	@Override
	public ConfigDefinitionDTO getByConfigDefinitionFullMark(String fullMark) {
		return configDefinitionDmn.getByFullMark(fullMark);
	}

	/**
	 * Builds one value row for cdf and saves it. For type 1, valueOrGuid is the literal value. For
	 * types 2 and 3, it is an option guid whose option value is copied into the row. For any other
	 * type, only the definition guid and full mark are used.
	 */
	void addConfigValue(ConfigDefinition cdf, String valueOrGuid) {
		ConfigValueEntity configValue = new ConfigValueEntity();
		configValue.setDefinitionGuid(cdf.getGuid());
		if (cdf.getType() == 1) {
			configValue.setValue(valueOrGuid);
			if (StringUtils.isNotEmpty(cdf.getRemark())) {
				configValue.setRemark(cdf.getRemark());
			}
		} else if (cdf.getType() == 2 || cdf.getType() == 3) {
			// Stores both the option guid and the option's current value, so readers get the value
			// without another lookup.
			ConfigDefinitionOptionEntity option = configDefinitionOptionDmn.loadByGuid(valueOrGuid);
			configValue.setOptionGuid(valueOrGuid);
			configValue.setValue(option.getValue());
			if (StringUtils.isNotEmpty(cdf.getRemark())) {
				configValue.setRemark(cdf.getRemark());
			}
		}
		String fullMark = getFullMarkByConfigDefinition(configValue);

		configValueDmn.save(configValue);
		// Goes through the proxy so @CachePut runs and replaces the cached entry with a value read
		// after this row was saved.
		getThisProxy().cachePut(fullMark);
	}

	public String getFullMarkByConfigDefinition(ConfigValueEntity configValue) {
		ConfigDefinitionEntity definitionEntity = configDefinitionDmn.loadByGuid(configValue.getDefinitionGuid());
		return configDefinitionDmn.geneFullMark(definitionEntity);
	}

	/**
	 * 刷新fullMark对应的缓存值
	 *
	 * @param fullMark
	 * @return
	 */
	@CachePut(value = "configValue", key = "#fullMark")
	public String cachePut(String fullMark) {
		// Called directly, not on the proxy, so @Cacheable is skipped and the value is recomputed
		// from storage. @CachePut then stores that fresh result under fullMark.
		return getStringValueByFullMarkUseCache(fullMark);
	}

	private void changeConfigValue(ConfigInstanceDTO dto, CurrentAction currentAction) {
		StringBuffer buffer = new StringBuffer();
		String fullNameByGuid = getFullNameByGuid(dto.getGuid());
		// The old value is read before the rows are deleted, so the audit text records the value
		// before and after the change.
		buffer.append("安全策略[" + fullNameByGuid + "]的值由[" + configValueDmn.getValueByDefinitionGuid(dto.getGuid()) + "]修改为");
		configValueDmn.deleteByDefinitionGuids(Arrays.asList(dto.getGuid()));
		switch (dto.getType()) {
		case 1:
			addConfigValue(dto, dto.getValue());
			break;
		case 2:
			addConfigValue(dto, dto.getOptionGuid());
			break;
		case 3:
			// For example, "g1,g2" yields two rows, one per option guid. Each addConfigValue call
			// refreshes the cache entry again.
			String[] optionGuids = dto.getOptionGuids().split(",");
			for (String guid : optionGuids) {
				addConfigValue(dto, guid);
			}
			break;
		}
		// Rereads the just-saved rows, so multi-option values appear joined with "." by
		// getValueByDefinitionGuid.
		buffer.append("[" + configValueDmn.getValueByDefinitionGuid(dto.getGuid()) + "]");
		currentAction.setResult(buffer.toString());
	}

	@Override
	public void deleteConfigInstance(String definitionGuid) {
		// Disabling is refused while any definition returned by getChildrenRecursive still has
		// stored values.
		List<ConfigDefinition> configs = configDefinitionDmn.getChildrenRecursive(definitionGuid);
		int valueCount = configValueDmn.countByDefinitionGuidIn(BeanHelper.copyPropertyToList(configs, String.class, "guid"));
		if(valueCount > 0) {
			throw new BusinessException("此配置项的子配置项已启用，不能禁用，请先禁用子配置项");
		}
		configValueDmn.deleteByDefinitionGuids(Arrays.asList(definitionGuid));
		// With the rows gone, the refreshed cache entry comes from getValueByFullMark's default
		// fallback rather than the deleted value.
		getThisProxy().cachePut(configDefinitionDmn.geneFullMark(configDefinitionDmn.loadByGuid(definitionGuid)));
	}

	private String getFullNameByGuid(String guid) {
		ConfigDefinition cd = configDefinitionDmn.getByGuid(guid);
		StringBuffer result = new StringBuffer(cd.getName());
		// Walks up the parent chain, prepending each name, until getParentByGuid returns null. For
		// example, a leaf "C" under "B" under root "A" gives "A/B/C".
		do {
			cd = configDefinitionDmn.getParentByGuid(cd.getGuid());
			if (cd != null) {
				result.insert(0, cd.getName() + "/");
			}
		} while (cd != null);
		return result.toString();
	}

	@Override
	public void setConfigInstance(ConfigInstanceDTO dto, CurrentAction currentAction) {
		// only leaf definitions hold values
		if (configDefinitionDmn.getChildren(dto.getGuid()).isEmpty()) {
			// save
			if (StringUtils.isEmpty(dto.getValue()) && StringUtils.isEmpty(dto.getOptionGuid()) && StringUtils.isEmpty(dto.getOptionGuids())) {
				// An empty value, option guid and option guids are accepted only for value type 4,
				// where they clear the stored value.
				if (dto.getValueType() == 4) {
					changeConfigValue(dto, currentAction);
					
					return;
				}
				throw new BusinessException("设置定的参数值为空，请重新设置");
			}


			// Value type 2 must parse as an int: "12" passes and "1.5" is rejected. Case 2 falls
			// through to default, which only breaks.
			switch (dto.getValueType()) {
			case 2:
				try {
					Integer.parseInt(dto.getValue());
				} catch (Exception e) {
					throw new BusinessException("输入参数不合法，请输入正确的参数值");
				}
			default:

				break;
			}
			
			// Definitions with children reach no save at all and return silently.
			changeConfigValue(dto, currentAction);
		}

	}

	@Override
	public ConfigInstanceDTO getConfigInstance(String definitionGuid) {

		ConfigDefinition cd = configDefinitionDmn.loadByGuid(definitionGuid);

		ConfigInstanceDTO instance = BeanHelper.copyProperties(cd, ConfigInstanceDTO.class);

		List<ConfigValue> cvs = configValueDmn.getByDefinitionGuid(definitionGuid);

		// Unlike the read-by-full-mark path, no default is substituted here: a definition without
		// stored rows is reported as an error.
		if (CollectionUtil.isEmpty(cvs)) {
			throw new BusinessException("guid=[{0}]配置项未启用或对应的配置实例数据不存在", definitionGuid);
		} else {
			switch (cd.getType()) {
			case 1:
				instance.setValue(cvs.get(0).getValue());
				break;
			case 2:
				instance.setOptionGuid(cvs.get(0).getOptionGuid());
				break;
			case 3:
				// Type 3 returns every row's option guid joined with ",", which matches the format
				// changeConfigValue splits on save.
				instance.setOptionGuids(StringUtil
						.join(BeanHelper.copyPropertyToList(cvs, String.class, "optionGuid").toArray(), ","));
				break;
			}
		}

		return instance;
	}

	@Override
	public String getConfigInstanceValues(String definitionGuid) {

		ConfigDefinition cd = configDefinitionDmn.loadByGuid(definitionGuid);

		List<ConfigValueDTO> cvs = BeanHelper.copyProperties(configValueDmn.getByDefinitionGuid(definitionGuid),
				ConfigValueDTO.class);
		if (CollectionUtils.isEmpty(cvs)) {
			// With no stored rows, a single unsaved row is synthesised from the definition
			// default. For option types that default is an option guid, resolved to its value.
			ConfigValue configValue = new ConfigValueEntity();
			if (cd.getType() == 2 || cd.getType() == 3) {
				configValue.setValue(
						configDefinitionOptionDmn.<ConfigDefinitionOptionEntity>loadByGuid(cd.getDefaultValue()).getValue());
				configValue.setOptionGuid(cd.getDefaultValue());
				configValue.setDefinitionGuid(definitionGuid);
				setRemarkByDefinitionGuid(definitionGuid, configValue);
			} else {
				configValue.setValue(cd.getDefaultValue());
				setRemarkByDefinitionGuid(definitionGuid, configValue);
			}
			cvs.add(BeanHelper.copyProperties(configValue, ConfigValueDTO.class));
		}

		for (ConfigValueDTO cv : cvs) {
			if (cd.getType() == 2 || cd.getType() == 3) {
				// Option values are looked up again for every row, so the text shows the option's
				// value at read time rather than the value copied when saved.
				cv.setValue(configDefinitionOptionDmn.<ConfigDefinitionOptionEntity>loadByGuid(cv.getOptionGuid()).getValue());
			}
			String remark = cv.getRemark();
			if(StringUtils.isEmpty(remark)){
				remark = configDefinitionDmn.<ConfigDefinitionEntity>loadByGuid(definitionGuid).getRemark();
				if(StringUtils.isNotEmpty(remark)){
					cv.setRemark(remark);
				}
			}
			// A stored empty value is shown as a warning text only when the definition has a
			// non-empty default.
			if (StringUtils.isEmpty(cv.getValue()) && StringUtils.isNotEmpty(cd.getDefaultValue())
				) {
				cv.setValue("该参数目前设定值为空,请注意！");
			}
		}

		// only the first value is returned
		Iterator<ConfigValueDTO> iterator = cvs.iterator();
		if (iterator.hasNext()){
			ConfigValueDTO cvd = iterator.next();
			// JSON.toJSONString quotes and escapes each part, giving an array of two
			// {"key","value"} objects: the effective value and the remark of the first row.
			return "[{\"key\":"+JSON.toJSONString("策略生效值")+",\"value\":"+JSON.toJSONString(cvd.getValue())+"},"+ "{\"key\":"+JSON.toJSONString("备注")+",\"value\":"+ JSON.toJSONString(cvd.getRemark())+"}]";
		}
		return null;
	}

	/**
	 * Overwrites the remark only when the definition's remark is non-empty; otherwise the existing
	 * remark is left as it is.
	 */
	private void setRemarkByDefinitionGuid(String definitionGuid, ConfigValue configValue) {
		String remark = configDefinitionDmn.<ConfigDefinitionEntity>loadByGuid(definitionGuid).getRemark();
		if(StringUtils.isNotEmpty(remark)){
			configValue.setRemark(remark);
		}
	}

	private void setRemarkByDefinitionGuid(String definitionGuid, ConfigValueDTO configValueDTO) {
		String remark = configDefinitionDmn.<ConfigDefinitionEntity>loadByGuid(definitionGuid).getRemark();
		if(StringUtils.isNotEmpty(remark)){
			configValueDTO.setRemark(remark);
		}
	}

	List<ConfigDefinitionOption> getOptions(String definitionGuid) {
		return configDefinitionOptionDmn.getByDefinitionGuid(definitionGuid);
	}

	@Override
	public String prepare(String definitionGuid) {
		ConfigDefinition cd = configDefinitionDmn.loadByGuid(definitionGuid);
		// Starts from the definition's fields. With no stored rows, the definition default fills
		// the field matching its type.
		ConfigInstanceDTO instance = BeanHelper.copyProperties(cd, ConfigInstanceDTO.class);
		List<ConfigValueDTO> cvs = BeanHelper.copyProperties(configValueDmn.getByDefinitionGuid(definitionGuid),
				ConfigValueDTO.class);
		if (CollectionUtils.isEmpty(cvs)) {
			// 取默认值
			switch (cd.getType()) {
			case 1:
				instance.setValue(cd.getDefaultValue());
				break;
			case 2:
				instance.setOptionGuid(cd.getDefaultValue());
				break;
			case 3:
				instance.setOptionGuids(cd.getDefaultValue());
				break;
			}
			if (StringUtils.isNotEmpty(cd.getRemark())) {
				instance.setRemark(cd.getRemark());
			}
		}
		// Each stored row overwrites the fields set by the one before, so the last row decides,
		// except type 3, which holds all option guids joined with ","; a row's own remark takes
		// precedence over the definition remark.
		for (ConfigValueDTO cv : cvs) {
			switch (cd.getType()) {
			case 1:
				instance.setValue(cv.getValue());
				break;
			case 2:
				instance.setOptionGuid(cv.getOptionGuid());
				break;
			case 3:
				instance.setOptionGuids(StringUtil.join(BeanHelper.copyPropertyToList(cvs, String.class, "optionGuid").toArray(), ","));
				break;
			}
			String remark = cv.getRemark();
			if(StringUtils.isEmpty(remark)) {
				if (StringUtils.isNotEmpty(cd.getRemark())) {
					instance.setRemark(cd.getRemark());
				}
			}else {
				instance.setRemark(remark);
			}
			
		}

		// The mark field is replaced with the full mark, so the rendered defaults carry the full
		// mark.
		instance.setMark(configDefinitionDmn.geneFullMark(cd));
		// Produces {"defaults": instance, "options": all options of the definition} as one JSON
		// text.
		return "{\"defaults\":" + JSON.toJSONString(instance) + ", \"options\":" + JSON.toJSONString(getOptions(definitionGuid)) + "}";
	}

	/**
	 * Linear search by exact mark; returns the first match, or null when none matches.
	 */
	ConfigDefinitionEntity getConfigDefinition(List<ConfigDefinitionEntity> children, String mark) {
		for (ConfigDefinitionEntity child : children) {
			if (StringUtils.equals(child.getMark(), mark)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public List<ConfigValue> getValueByFullMark(String fullMark) {
		List<ConfigValue> resp = new ArrayList<>();
		Map<String, ConfigDefinition> configDefinitionMap = configRepoCache.getDefinitionMap();
		// The definition map is keyed by full mark; an unknown full mark yields an empty list.
		ConfigDefinition def = configDefinitionMap.get(fullMark);
		if (def != null) {
			List<ConfigValue> values = configValueDmn.getByDefinitionGuid(def.getGuid());
			if (CollectionUtils.isNotEmpty(values)) {
				resp.addAll(values);
			} else {
				// The default row built here is returned but not saved. For a type outside 1 to 3,
				// its value stays unset.
				ConfigValue value = new ConfigValueEntity();
				switch (def.getType()) {
				case 1:
					value.setValue(def.getDefaultValue());
					break;
				case 2:
				case 3:
					// For types 2 and 3 the default holds an option guid, so the option's value is
					// resolved here.
					value.setValue(((ConfigDefinitionOptionEntity) configDefinitionOptionDmn.getByGuid(def.getDefaultValue())).getValue());
					value.setOptionGuid(def.getDefaultValue());
					break;
				}
				value.setDefinitionGuid(def.getGuid());
				resp.add(value);
			}
		}
		return resp;
	}

	/**
	 * 根据fullMark获取单一值
	 */
	@Override
	public String getStringValueByFullMark(String fullMark) {
		// Routed through the proxy so that repeated reads of the same full mark are served from
		// the "configValue" cache.
		return getThisProxy().getStringValueByFullMarkUseCache(fullMark);
	}

	@Cacheable(value = "configValue", key = "#fullMark")
	public String getStringValueByFullMarkUseCache(String fullMark) {
		List<ConfigValue> cons = getValueByFullMark(fullMark);
		if (CollectionUtils.isEmpty(cons)) {
			return null;
		}
		// Only the first row counts, so for type 3 this returns the value of the first stored
		// option.
		return cons.get(0).getValue();
	}

	/**
	 * 根据fullMark获取 整形值
	 */
	@Override
	public Integer getIntegerValueByFullMark(String fullMark) {
		String value = getStringValueByFullMark(fullMark);
		if (StringUtils.isNotBlank(value)) {
			// A non-numeric value makes Integer.valueOf throw NumberFormatException, while null or
			// blank text returns null.
			return Integer.valueOf(value);
		}
		return null;
	}

	@Override
	public int getIntegerValueByFullMark(String fullMark, int defaultValue) {
		Integer realValue = getIntegerValueByFullMark(fullMark);
		// Falls back to defaultValue only when there is no value; unparsable text still throws.
		return realValue == null ? defaultValue : realValue;
	}

	@Override
	public Double getDoubleValueByFullMark(String fullMark) {
		String value = getStringValueByFullMark(fullMark);
		if (StringUtils.isNotBlank(value)) {
			return Double.valueOf(value);
		}
		return null;
	}

	/**
	 * 根据fullMark获取 布尔值
	 */
	@Override
	public Boolean getBooleanValueByFullMark(String fullMark) {
		String value = getStringValueByFullMark(fullMark);
		// Only the exact lowercase strings match. For example, "TRUE" or "1" gives null, not a
		// boolean.
		if (StringUtils.equals("true", value)) {
			return true;
		}
		if (StringUtils.equals("false", value)) {
			return false;
		}
		return null;
	}
}
