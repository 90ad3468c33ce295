var lang = {
    DeviceName:"BLE cube",
};
